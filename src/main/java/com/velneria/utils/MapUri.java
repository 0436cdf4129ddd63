/*
 * Opens directions between the two points of a MapUriDescriptionInfo in an installed map app, or
 * in the Baidu SDK's web navigation when no map app is found. startMapUri collects the installed
 * Baidu and MAP_GAODE packages and asks the user to pick when there is more than one. It then
 * hands a map type to judgeMapType, which routes by coordinates when both points are set and by
 * addresses otherwise. For MAP_GAODE and Google, BD09 points are first converted through
 * LcLatlonTransUtils, and the jump waits until both converted points are back. Each jumpTo method
 * builds a URI in the shared resultBuilder and starts an activity with it; request data lives in
 * instance fields, so each startMapUri call replaces the previous request.
 */
package com.velneria.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bht.R;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.six.logic.map.utils.LcLatlonTransUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 *打开地图导航（百度/高德/google，无地图应用时使用百度网页版）
 */
public class MapUri {
	private LcLatlonTransUtils mPointTrans=null;
	/**
	 * These are the parts of the URI being built; every jumpTo method sets all four before
	 * appending them to resultBuilder.
	 */
	private String baseUrl=null,sPointDes=null,ePointDes=null,otherDes=null;
	/**
	 * Converted start and end points, cleared by startMapUri and filled by the conversion
	 * callback, which jumps only once both are set.
	 */
	private LcLatlng startlatlng=null,endlatlng=null;
	private StringBuilder resultBuilder=null;
	private Intent intent=null;
	private MapUriDescriptionInfo mMapUriDesInfo=null;
	private Context mcontext;
	private List<PackageInfo> mlistAppInfo=null;
	private BrowseApplicationInfoAdapter madapter;
	public static String MAP_BAIDU="baidu",MAP_GAODE="gaode",MAP_GOOGLE="google";
	/**
	 * The Baidu URI carries these modes as they are, the MAP_GAODE route URI maps them to a
	 * number, and the Google URI ignores them.
	 */
	public static String MODE_WALKING="walking",
			             MODE_DRIVING="driving",
			              MODE_TRANSIT="transit";//公交模式
	private static int curGoloMapType=-1;//外部传递的地图值
	public MapUri(Context context,int mapType) {
		mcontext=context;
		curGoloMapType=mapType;
		resultBuilder=new StringBuilder();
		mPointTrans=new LcLatlonTransUtils(context);
	
	}
	
	//通过PackageManager判断是否安装
    public boolean isInstallByRead(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is the only way this returns false.
        try {
            mcontext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    public String getIntalledMapType()
    {
    	// The check runs in fixed priority: Baidu, then MAP_GAODE, then Google. With several
    	// installed, the first found wins; the result is null when none is.
    	return (isInstallByRead("com.baidu.BaiduMap")?MAP_BAIDU:(isInstallByRead("com.autonavi.minimap")?MAP_GAODE:(isInstallByRead("com.google.android.apps.maps")?MAP_GOOGLE:null)));
    }

	/**
	 * 打开地图
	 * @param mDesinfo
	 */
	public void startMapUri(MapUriDescriptionInfo mDesinfo) {
		
		mMapUriDesInfo=mDesinfo;
		startlatlng=null;
		endlatlng=null;
		queryAppInfo();
		// queryAppInfo must run first because this branch and the picker dialog both read
		// mlistAppInfo; an empty list leads to the web page.
		if(mlistAppInfo.size()>1)
		{
			// The context is cast to Activity, so a non-Activity context throws ClassCastException
			// here; a finishing activity gets no dialog and nothing opens.
			if(!((Activity) mcontext).isFinishing())
			  {
				 showDialog();
			  }
		}else if(mlistAppInfo.size()==1)
		{
			//只有一个地图
			if(mDesinfo!=null)
			{
				// The type comes from PackageManager, not from mlistAppInfo, so it can
				// name Google even though Google is never listed.
				String mapType=getIntalledMapType();
				judgeMapType(mapType);
			}
		}else
		{
			//没有地图应用，使用百度网页版
			startBaiduMap4Web();
		}
	}
	
	/**
	 * 跳转地图
	 * @param mapType
	 */
	public void judgeMapType(String mapType)
	{
		// startBaiduMap4Web itself does nothing when the description is null, so a null
		// description ends here with nothing opened.
		if(mMapUriDesInfo==null||StringUtils.isEmpty(mapType))
		{
			startBaiduMap4Web();
			
		}else
		{
			// Both points set means a coordinate route; otherwise the route goes by address, and
			// an empty end address only shows a failure toast.
			LcLatlng startLclatlng=mMapUriDesInfo.getsPoint();
			LcLatlng endLclatlng=mMapUriDesInfo.getePoint();
			if(mapType.equals(MAP_BAIDU))
			{
				if(startLclatlng!=null&&endLclatlng!=null)
				{
					useBaiduMap();
				}else 
				{
					// Address jump codes follow JumpToOtherMap: 0 here for Baidu, 2 for MAP_GAODE
					// and 1 for Google below.
					if(!StringUtils.isEmpty(mMapUriDesInfo.geteAddress())&&!StringUtils.isEmpty(mMapUriDesInfo.geteAddress()))
					 //地址 --》百度 
					  JumpToOtherMap(0, true);
					else
					{
						Utils.showToast(mcontext, "获取地址信息失败");
					}
				}
				
			}else if(mapType.equals(MAP_GAODE))
			{
				if(startLclatlng!=null&&endLclatlng!=null)
				{
					//高德地图
					useGaodeMap();
				}else 
				{
					if(!StringUtils.isEmpty(mMapUriDesInfo.geteAddress())&&!StringUtils.isEmpty(mMapUriDesInfo.geteAddress()))
					//地址--》高德
					 JumpToOtherMap(2,true);
					else
					{
						Utils.showToast(mcontext, "获取地址信息失败");
					}
				}
				
			}else if(mapType.equals(MAP_GOOGLE))
			{
				if(startLclatlng!=null&&endLclatlng!=null)
				{
					//google 地图
					useGoogleMap();
				}else 
				{
					if(!StringUtils.isEmpty(mMapUriDesInfo.geteAddress())&&!StringUtils.isEmpty(mMapUriDesInfo.geteAddress()))
				        //地址 --》 goolge
						JumpToOtherMap(1,true);
					else
					{
						Utils.showToast(mcontext, "获取地址信息失败");
					}
				}
			}
		}
	}
    
	public void showDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(mcontext).create();
		View view = LayoutInflater.from(mcontext).inflate(R.layout.map_uri_layout, null);
		TextView titlename = (TextView) view.findViewById(R.id.title_name);
		ListView listView = (ListView) view.findViewById(R.id.info_list);
		titlename.setText("选择地图");
		listView.setFadingEdgeLength(0);
		madapter = new BrowseApplicationInfoAdapter(mcontext, mlistAppInfo);
		listView.setAdapter(madapter);
	
		// The custom view is set on the window after show(), replacing the AlertDialog's own
		// layout.
		dialog.show(); 
		dialog.getWindow().setContentView(view);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String currentmapname=null;
				// The row position indexes mlistAppInfo directly, so the adapter must keep that
				// list's order; the dialog closes even when the package matches no map type.
				String packageName = mlistAppInfo.get(arg2).packageName;
				GoloLog.v("jumpToMapDirection", "showDialog:"+packageName);
				if(packageName.equals("com.baidu.BaiduMap"))
				{
					currentmapname = MAP_BAIDU;
				}else if(packageName.equals("com.autonavi.minimap"))
				{
					currentmapname = MAP_GAODE;
				}else if(packageName.equals("com.google.android.apps.maps"))
				{
					currentmapname = MAP_GOOGLE;
				}

				if(!StringUtils.isEmpty(currentmapname))
				  judgeMapType(currentmapname);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 查询有关地图包信息
	 */
	public void queryAppInfo() {
		PackageManager pm = mcontext.getPackageManager(); // 获得PackageManager对象
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> paklist = pm.getInstalledPackages(0);
		// The list is cleared and refilled rather than replaced, and only the Baidu and MAP_GAODE
		// package names are kept, whatever else is installed.
		if (mlistAppInfo == null) {
			mlistAppInfo = new ArrayList<PackageInfo>();
		} else {
			mlistAppInfo.clear();
		}
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = (PackageInfo) paklist.get(i);
					if((pak.packageName.equals("com.baidu.BaiduMap") ||
							pak.packageName.equals("com.autonavi.minimap")) )
					{
						mlistAppInfo.add(pak);
					}
			
		}
	}
	
	/**
	 * 获取具体点的类型
	 * 
	 * @param mpoint
	 * @return 类型
	 */
	public String getPointType(LcLatlng mpoint) {
		if (mpoint == null || StringUtils.isEmpty(mpoint.getType()))
			return null;
		else
			return mpoint.getType();
	}
	
	/**使用百度
	 * 
	 */
	public void useBaiduMap()
	{
		//判断获取的类型是bd09/gcj-02
		String sPointType = getPointType(mMapUriDesInfo.getsPoint());
		String ePointType = getPointType(mMapUriDesInfo.getePoint());
		// Baidu takes BD09 coordinates as they are, so when both points carry that type the jump
		// uses them with no conversion.
		if (!StringUtils.isEmpty(sPointType)&& !StringUtils.isEmpty(ePointType)) {
			if(	sPointType.equals(LcLatlng.MAP_POINT_BD09)&&
					ePointType.equals(LcLatlng.MAP_POINT_BD09))
			{
				JumpToOtherMap(0,false);
				return;
			}
		}
		
	}
	
	//高德地图
	public void useGaodeMap()
	{
		//判断获取的类型是bd09/gcj-02
		String sPointType = getPointType(mMapUriDesInfo.getsPoint());
		String ePointType = getPointType(mMapUriDesInfo.getePoint());
		if (!StringUtils.isEmpty(sPointType)&& !StringUtils.isEmpty(ePointType)) {
			// Both conversions start at once with the same transType; pos 0 and 1 tag start and
			// end so the shared callback can store each result in the right field.
			if(	sPointType.equals(LcLatlng.MAP_POINT_BD09)&&
					ePointType.equals(LcLatlng.MAP_POINT_BD09))
			{
				//bd09坐标先转换再跳转高德地图
				transPointAndJumpMap(2, 2, 0, mMapUriDesInfo.getsPoint());
				// The two results may arrive in either order; the jump happens in whichever
				// callback fills the second point.
				transPointAndJumpMap(2, 2, 1, mMapUriDesInfo.getePoint());
				return;
			}
		}
		
	}
	
	//google 地图
	public void useGoogleMap()
	{
		//判断获取的类型是bd09/gcj-02
		String sPointType = getPointType(mMapUriDesInfo.getsPoint());
		String ePointType = getPointType(mMapUriDesInfo.getePoint());
		if (!StringUtils.isEmpty(sPointType)&& !StringUtils.isEmpty(ePointType)) {
			if(	sPointType.equals(LcLatlng.MAP_POINT_BD09)&&
					ePointType.equals(LcLatlng.MAP_POINT_BD09))
			{
				transPointAndJumpMap(1, 2, 0, mMapUriDesInfo.getsPoint());
				transPointAndJumpMap(1, 2, 1, mMapUriDesInfo.getePoint());
				return;
			}
		}
		
	}
	
	
	/**
	 * 转坐标，跳转地图 逻辑处理
	 * @param mapType 跳转的地图 bd09--》0 google--》1 高德--》 2
	 * @param transType 坐标转换类型
	 * @param pos 0 为起始坐标 1 为终点坐标
	 * @param point 待转换的坐标
	 */
	public void transPointAndJumpMap(final int mapType,int transType, int pos, LcLatlng point) {
		 // The callback's position is 0 for the start and 1 for the end, the values passed here as
		 // pos; a null latlng leaves that field unset, so that result cannot trigger the jump.
		 mPointTrans.transLatlng(transType, pos, point.getLatitude(), point.getLongitude(),
		 new LcLatlonTransUtils.OnTransResult() {
			 @Override
			 public void OnResult(int position, LcLatlng latlng) {
				 //0 为起始坐标 1 为终点坐标
				 if(position == 0){
					 if (latlng != null) {
						 startlatlng = latlng;
						 mMapUriDesInfo.setsPoint(startlatlng);
					 }
				 }else if(position == 1){
					 if(latlng != null){
						 endlatlng = latlng;
						 mMapUriDesInfo.setePoint(endlatlng);
					 }
				 }
				//起点终点都转换完成后跳转
				if(startlatlng != null && endlatlng != null){
					// Example: the start arrives first while endlatlng is still null, and nothing
					// opens; when the end arrives both are set and the map opens with the
					// converted points.
					JumpToOtherMap(mapType,false);
				}
			}

		});
	}
	
	
	/**
	 * 跳转 地图处理
	 * @param jumpmaptype 外部需要跳转的地图类型
	 * bd09--》0 google--》1 高德--》 2
	 * @param isUseAddress 是否使用地址去跳转 true 使用地址
	 */
	public void JumpToOtherMap(int jumpmaptype,boolean isUseAddress){
		
		switch (jumpmaptype) {
		case 0:
			//百度
			 jumpToBaiduMapUriDirection(isUseAddress);
			break;
		case 1:   
			//google
			 jumpToGoogleMapUriDirection(isUseAddress);
			break;
		case 2:   
			//高德
			 jumpToGaoDeMapUriDirection(isUseAddress);
			break;
			
		default:
			break;
		}
		
		
	}
	
	
	
	/**
	 * 百度地图URI：baidumap://map/direction?origin=...&destination=...&mode=...
	 * origin		起点，可以为坐标或者地点名称
	 * destination	终点，可以为坐标或者地点名称
	 * mode			路线规划方式
	 */
	public void jumpToBaiduMapUriDirection(boolean isUseaddress){
		try {
			baseUrl = "baidumap://map/direction?";
			
			//起始参数

			if(isUseaddress)
			{
				// Address mode sends plain names. Coordinate mode sends
				// "latlng:lat,lon|name:address" for each end, e.g.
				// origin=latlng:10.0,20.0|name:Home.
				sPointDes = "origin="+mMapUriDesInfo.getsAddress();
				
				//目的参数
				ePointDes = "&destination="+mMapUriDesInfo.geteAddress();
			}else
			{
				sPointDes = "origin=latlng:"+mMapUriDesInfo.getsPoint().latitude+","+mMapUriDesInfo.getsPoint().longitude+
						"|name:"+mMapUriDesInfo.getsAddress();
				
				//目的参数
				ePointDes = "&destination=latlng:"+mMapUriDesInfo.getePoint().latitude+","+mMapUriDesInfo.getePoint().longitude+
						"|name:"+mMapUriDesInfo.geteAddress();
			}
			

			
			// getMode is appended as it is, so the Baidu URI carries the walking, driving or
			// transit string directly.
			otherDes = "&mode="+mMapUriDesInfo.getMode();
			
			//清空内容
			if(resultBuilder != null){
				resultBuilder.setLength(0);
			}
			resultBuilder.append(baseUrl)//
					 .append(sPointDes)
					 .append(ePointDes)
				.append(otherDes);
			
			//百度
			 if(resultBuilder != null){
			 // Intent.getIntent parses the string as an intent URI; a syntax error throws
			 // URISyntaxException, which skips the launch and only prints the trace.
			 intent = Intent.getIntent(resultBuilder.toString());
			 }
			
			 if(intent != null){
			 mcontext.startActivity( intent ); // 启动调用
			 }
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 跳转高德地图
	 */
	public void jumpToGaoDeMapUriDirection(boolean isUseAddress)
	{
		if(isUseAddress)
		{
			 // Keyword navigation sends only the end address as the keyword; the start address is
			 // not used and ePointDes stays empty.
			 baseUrl = "androidamap://keywordNavi?sourceApplication="+mMapUriDesInfo.getSrc();
				
				//起始参数
				sPointDes = "&keyword="+mMapUriDesInfo.geteAddress();
				
				//目的参数
				ePointDes = "";
				
				otherDes = "&style=2";//2：能显示列表的模糊查询方式
		}else
		{
			// Route mode sends both coordinates with their address names. t defaults to 2
			// (driving) when the mode is empty or unknown, so MODE_WALKING gives "&dev=0&m=2&t=4"
			// and no mode gives t=2.
			baseUrl = "androidamap://route?sourceApplication="+mMapUriDesInfo.getSrc();
			
			//起始参数
			sPointDes = "&slat="+mMapUriDesInfo.getsPoint().latitude+
					"&slon="+mMapUriDesInfo.getsPoint().longitude+"&sname="+mMapUriDesInfo.getsAddress();
			
			//目的参数
			ePointDes = "&dlat="+mMapUriDesInfo.getePoint().latitude+
					"&dlon="+mMapUriDesInfo.getePoint().longitude+"&dname="+mMapUriDesInfo.geteAddress();
			
			//默认2
			String tranTool="2";
			if(!StringUtils.isEmpty(mMapUriDesInfo.getMode()))
			{
				if(mMapUriDesInfo.getMode().equals(MapUri.MODE_WALKING))
				{
					//步行
					tranTool="4";
				}else if(mMapUriDesInfo.getMode().equals(MapUri.MODE_DRIVING))
				{
					//驾车
					tranTool="2";
				}else if(mMapUriDesInfo.getMode().equals(MapUri.MODE_TRANSIT))
				{
					//公交
					tranTool="1";
				}
			}
			otherDes = "&dev=0&m=2&t="+tranTool;
		}
		
		//清空内容
		if(resultBuilder != null){
			resultBuilder.setLength(0);
		}
		resultBuilder.append(baseUrl)//
				.append(sPointDes)
				.append(ePointDes)
				.append(otherDes);
		// Uri.parse does not validate, so a string no app accepts shows up only as the
		// ActivityNotFoundException caught and logged below.
		Uri uri = Uri.parse(resultBuilder.toString());
		GoloLog.v("jumpToGaoDeMapUriDirection", "jumpToGaoDeMapUriDirection:"+resultBuilder.toString());
		try {
			 if(resultBuilder != null){
				 intent = new Intent(Intent.ACTION_VIEW,uri);
			 }
			 if(mcontext != null && intent != null){
				 mcontext.startActivity( intent ); // 启动调用
			 }
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
			GoloLog.e("ActivityNotFoundException: No Activity found to handle Intent");
		}
	}
	
	/** 
	 * 跳转google地图路线
	 */
	public void jumpToGoogleMapUriDirection(boolean isUseaddress){
		// A web-maps URL is sent, but the intent is pinned to the Google Maps app's activity class
		// below; if that class is missing, startActivity throws ActivityNotFoundException to the
		// caller.
		baseUrl = "http://ditu.google.cn/maps?f=d&source=s_d";
		
		// Address mode sends an encoded space as saddr and daddr and passes only names. Coordinate
		// mode sends "lat%20lon" and names each point by its description rather than its address.
		if(isUseaddress)
		{
			 //起始参数
			sPointDes = "&saddr=%20&sname="+ mMapUriDesInfo.getsAddress();
				
				//目的参数
			 ePointDes = "&daddr=%20&dname="+mMapUriDesInfo.geteAddress();
		}else
		{
			//起始参数
			sPointDes = "&saddr="+mMapUriDesInfo.getsPoint().latitude+"%20"+mMapUriDesInfo.getsPoint().longitude
					       +"&sname="+ mMapUriDesInfo.getsPoint().getDescription();
			
			//目的参数
			ePointDes = "&daddr="+mMapUriDesInfo.getePoint().latitude+"%20"+mMapUriDesInfo.getePoint().longitude
					         +"&dname="+mMapUriDesInfo.getePoint().getDescription();
		}
		otherDes = "&hl=en";
		
		//清空内容
		if(resultBuilder != null){
			resultBuilder.setLength(0);
		}
		resultBuilder.append(baseUrl)//
				.append(sPointDes)
				.append(ePointDes)
				.append(otherDes);
		
		  GoloLog.v("jumpToGoogleMapUriDirection", "jumpToGoogleMapUriDirection:"+resultBuilder.toString());
		  Uri uri = Uri.parse(resultBuilder.toString());
		  if(uri != null){
			  intent = new Intent(Intent.ACTION_VIEW,uri);
		  }
		  if(intent != null){
			  intent.addFlags(0);
			  GoloLog.v("jumpToGoogleMapUriDirection", "jumpToGoogleMapUriDirection1111:");
			  GoloLog.v("jumpToGoogleMapUriDirection", "jumpToGoogleMapUriDirection2222:");
		  intent.setClassName("com.google.android.apps.maps",
		          "com.google.android.maps.MapsActivity");
		  mcontext.startActivity(intent);
		  }

	}
	
	//百度网页版地图导航
	private void startBaiduMap4Web()
	{
		// Both points are read directly, so they must be set; their coordinates go to the SDK's
		// web navigation as given, with no type check or conversion.
		if(mMapUriDesInfo!=null)
		{
		 NaviParaOption para = new NaviParaOption()
       .startPoint(new LatLng(mMapUriDesInfo.getsPoint().getLatitude(), mMapUriDesInfo.getsPoint().getLongitude()))
       .endPoint(new LatLng(mMapUriDesInfo.getePoint().getLatitude(), mMapUriDesInfo.getePoint().getLongitude()));

       BaiduMapNavigation.openWebBaiduMapNavi(para, mcontext);
		}
		
	}
}
