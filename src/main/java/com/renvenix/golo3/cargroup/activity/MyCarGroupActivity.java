/*
 * Shows the user's car groups and either returns one chosen group or sends a share message to the
 * groups the user checks. getGroupList reads the groups from the local database on a pool thread
 * and posts them to the main-thread handler, which filters them by the "flag" extra and gives them
 * to the adapter. The same flag decides what the confirm button does in rightClick: return a
 * result to the caller, or send through SendMessageTask. MessageBack posts the send result back to
 * the handler, which shows a toast and finishes on success. The listener for event 4393 added in
 * onCreate reloads the list and is removed in onDestroy.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.friends.logic.FriendsEventManager;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.cargroup.adapter.MyGroupAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.diag.SuggestedDialog;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.view.NormalDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.task.SendTask;

/**
 * 发现车友圈界面
 * 
 */
public class MyCarGroupActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PropertyListener {
	private List<GroupEntity> groupList;
	private ListView mListView;
	private MyGroupAdapter myGroupAdapter;
	private static final int GET_CAR_GROUP_LIST_SUCCESS = 100;
	private static final int SHARE_SUCCESS = 101;
	private static final int SHARE_FAILE = 102;
	
	private VehicleLogic carLogic;
	/*** 其他页面进来 就要返回到其他页面 **/
	private boolean isFinsh = false;
	int flag;// 跳转过来的标志
	public static final  int  RECORD = 0X011; //导出行车记录
	public static final int SHARE_TRACK = 0X013;//共享轨迹
	public static final int SHARE_TRACK_STATISTICS = 0X014;//共享轨迹统计
	public static final int SHARE_EMERGENCY = 0X015;//分享车况
	public static final int ACTIVITY = 34;//从activity中转发过来
	public static final int SELECT_GROUP = 68;//选择车友组
	public static final int REQUEST_CODE_FROM_CAR_GROUP = 0xCC;//选择车友组
	
	public static final int RED_PACKAGE = 51;//发送单个图片消息代码标识
	public static final int RED_PACKGE_TEXT = 52;//发送单个文字消息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//返回
		if(getIntent().hasExtra("isFinsh")){
			// Only read when the extra is present, so the field otherwise keeps its default of
			// false.
			isFinsh = getIntent().getBooleanExtra("isFinsh", false);
		}
		carLogic = Singlton.getInstance(VehicleLogic.class);
		// Registering for event 4393 makes onMessageReceive reload the list; onDestroy removes
		// this same registration.
		Singlton.getInstance(FriendsEventManager.class).addListener(this, new int[] { 4393 });
		// A missing extra gives 0, the one value for which the handler keeps groups whose manage
		// value is "11".
		flag = getIntent().getIntExtra("flag", 0);
		initView();
		getGroupList();
	}

	/** 初始化视图 */
	private void initView() {
		// 68 is SELECT_GROUP, which titles the screen for picking a group.
		if(flag==68){
			initView(R.string.vehicle_select_group, R.layout.my_cargroup_layout,
					new int[] { R.drawable.titlebar_sure_icon});
		}
		else{
			initView(R.string.discover_car_group_title, R.layout.my_cargroup_layout,
					new int[] {  });
		}
		mListView = (ListView) findViewById(R.id.mygroup_list);
		// groupList is still null at this point; the adapter only gets rows later, when the
		// handler calls setData.
		myGroupAdapter = new MyGroupAdapter(context, groupList);
		// Every flag except ACTIVITY (34) gets adapter type 1 and a confirm icon; SELECT_GROUP
		// then overrides the type to 2 just below.
		if(flag!=34){
			myGroupAdapter.setType(1);
			resetTitleRightMenu(new int[] { R.drawable.titlebar_sure_icon});
		}else{
			myGroupAdapter.setShowMsgType(false);
		}
		if(flag==68){
			myGroupAdapter.setType(2);
		}
		mListView.setAdapter(myGroupAdapter);
		mListView.setOnItemClickListener(this);
	}

	/** 读取车友圈 */
	private void getGroupList() {
		ThreadPoolManager.getInstance(MyCarGroupActivity.class.getName())
				.startTaskThread(new Runnable() {
					@Override
					public void run() {
						// The thread is checked for interruption both before the query and before
						// posting, so an interrupted task never delivers a list.
						if (Thread.currentThread().isInterrupted()) {
							return;
						}
						// The query runs off the main thread, and its result reaches the handler
						// as msg.obj.
						List<GroupEntity> groupList_h = DaoMaster.getInstance()
								.getSession().getGroupDao()
								.queryGroupType(2);

						if (!Thread.currentThread().isInterrupted()) {
							handler.obtainMessage(
									GET_CAR_GROUP_LIST_SUCCESS, groupList_h)
									.sendToTarget();
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			long id) {
		// Only in selection mode is the tapped group stored in the adapter, and rightClick later
		// reads it back as the result.
		GroupEntity dd = (GroupEntity) parent.getItemAtPosition(pos);
		if(flag==68){
			myGroupAdapter.setgroupEntity(dd);
		}
		
	}

	/**
	 * Created while the activity is built on the main thread, so every case here runs on the UI
	 * thread, including callbacks from sending.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CAR_GROUP_LIST_SUCCESS:
				groupList = (List<GroupEntity>) msg.obj;
				//不是管理员进来 剔除加车组的选项
				if(flag!=0){
					for (int i = 0; i < groupList.size(); i++) {
						if(!StringUtils.isEmpty(groupList.get(i).getManage())&&groupList.get(i).getManage().equals("11")){
							groupList.remove(i);
							i--;
						}
						
					}
				}
				
				if (groupList == null || groupList.size() == 0) {
					resetTitleRightMenu();
					showNodataView(null, R.string.load_data_null);
					// 跳转组对话框
					showNoGroupDialog();
				} else {
					// ACTIVITY mode keeps only groups whose leader equals the current user id. If
					// none remain, the empty view and dialog are shown, and the break skips
					// setData.
					if(flag==34){
						//只显示你创建的车队
						String userid = UserInfoManager.getInstance().getUserId();
						for (Iterator<GroupEntity> it = groupList.iterator(); it.hasNext();) {
						    GroupEntity gp = it.next();
						    if(!userid.equals(gp.getLeader())){
						        it.remove();
						    }
						}
						if(groupList.size()==0){
							showNodataView(null, R.string.load_data_null);
							// 跳转组对话框
							showNoGroupDialog();
							break;
						}
						
					}
					myGroupAdapter.setData(groupList);
					myGroupAdapter.notifyDataSetChanged();
				}
				break;
			case SHARE_SUCCESS://分享成功
				// A duration of 1 equals Toast.LENGTH_LONG; finishing follows a successful share.
				Toast.makeText(context,  getString(R.string.share_send_suc), 1).show();
				finishActivity(); 
				break;
				
			case SHARE_FAILE:
				Toast.makeText(context,  getString(R.string.share_failed_golo), 1).show();
				break;
			default:
				break;
			}
		}

	};

	/** 没加入车友圈 尝试创建车友圈 */
	private void showNoGroupDialog() {
		// Only cancel closes the activity; submit and close do nothing in this listener.
		SuggestedDialog dialog = new SuggestedDialog(context, 0,
				new SuggestedDialog.DialogListener() {
					@Override
					public void onSumit(int tag) {
					}

					@Override
					public void onClose() {

					}

					@Override
					public void onCancel() {
						finishActivity();
					}
				});

		// The title and buttons are set after show().
		dialog.show();

		dialog.setTitle(R.string.create_group_dialog_content);
		dialog.setCancelButton(R.string.cancel);
		dialog.setSubmitButton(R.string.create_group, 1);
	}

	/** 您还没有车无法进入车友圈，赶紧去添加车辆吧! */
	private void showNoCarDialog() {
		final NormalDialog noCarDialog = new NormalDialog(this, null,
				getString(R.string.friends_add_car_golo),
				getString(R.string.cancel), getString(R.string.add_car));
		noCarDialog.setClickItemListen(new NormalDialog.OnClickItemListen() {
			@Override
			public void rightClick() {
				noCarDialog.dismiss();
			}

			@Override
			public void leftClick() {
				noCarDialog.dismiss();
				finishActivity();
			}
		});
	}
	@Override
	protected void leftClick() {
		// In selection mode opened with isFinsh, back returns RESULT_OK (-1) with an empty intent
		// instead of the base behaviour; onKeyDown handles the hardware key the same way.
		if(flag==68){
			if(isFinsh){
				Intent intent = new Intent();
				setResult(-1, intent);
				finishActivity();
			}else{
				super.leftClick();
			}
		}else{
			super.leftClick();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&flag == 68&&isFinsh){
			Intent intent = new Intent();
			setResult(-1, intent);
			finishActivity();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		switch (position) {
		case 0:
			// With no groups loaded, confirm simply finishes.
			if (groupList != null && groupList.size() > 0) {
				if(flag==68){
					
					if(myGroupAdapter!=null){
						Intent intent = new Intent();
						// Returns whichever group was last tapped in onItemClick.
						intent.putExtra("groupEntity", myGroupAdapter.getgroupEntity());
						setResult(-1, intent);
						finishActivity(); 
					}
					
					break;
				}
				
				List<String> ids = getGroupId();
				// ids lists the checked groups; if none are checked, a toast asks for one and the
				// screen stays open.
				if (ids.size() == 0) {
					Toast.makeText(context, R.string.select_share_car_group, Toast.LENGTH_SHORT).show();
					break;
				}
				if(flag == RECORD ){
					try {
						SendMessageTask message = new SendMessageTask();
						String serino = getIntent().getStringExtra("serialNo");
						
						// Type "3" sends nothing and returns the ids to the caller with result
						// code 100.
						if (getIntent().getStringExtra("type").equals("3")) {
							Intent intent=new Intent();
							intent.putExtra("id", (Serializable)ids);
							setResult(100, intent);
							finishActivity();
							return;
						}
						UserInfo userLocal  =  (UserInfo) getIntent().getSerializableExtra("user");
						String sukm = getIntent().getStringExtra("date");
						String liXiang = getIntent().getStringExtra("avgFuel");
						// The template is filled with the user's nickname, the date and the
						// avgFuel extra, in that order.
						String content = String.format(getString(R.string.share_webo_wx_day), userLocal.nick_name,sukm,liXiang);  
						String type = getIntent().getStringExtra("type");
						message.sendMilestoneMessageByDayOrMonth(ids, content,
								sukm, serino, type, 
								MessageParameters.Type.group, new MessageBack()); 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(flag == SHARE_TRACK){//共享轨迹
					SendMessageTask message = new SendMessageTask();
					String serino = getIntent().getStringExtra("serialNo");
					String type = getIntent().getStringExtra("type");
					// Type "2" forwards the footprint message; any other type returns the ids to
					// the caller under "shareIds".
					if(type!=null&&type.equals("2")){//如果是转发，
						try {
							String date = getIntent().getStringExtra("date"); 
							String text = getIntent().getStringExtra("text");
							message.sendFootprintsMessage(ids, text, date, serino, MessageParameters.Type.group,  new MessageBack());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						Intent intent=new Intent();
						intent.putExtra("shareIds", (Serializable)ids);
						setResult(-1, intent);
						finishActivity();
					}
					
				}else if(flag == SHARE_TRACK_STATISTICS){//共享轨迹统计
					SendMessageTask message = new SendMessageTask();
					String serino = getIntent().getStringExtra("serialNo");
					try {
						String date = getIntent().getStringExtra("date"); 
						String text = getIntent().getStringExtra("text");
						// If no pageIndex extra is given, the chat room type defaults to 6.
						int chatRoomType = getIntent().getIntExtra("pageIndex", 6);
						message.sendStrackStatistaticsMessage(ids, text, date, serino, chatRoomType, 
								MessageParameters.Type.group, new MessageBack()); 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(flag == RED_PACKAGE){
					redpacketSendTextOrImg(RED_PACKAGE, ids);
				}else if(flag == RED_PACKGE_TEXT){
					redpacketSendTextOrImg(RED_PACKGE_TEXT, ids);
				}else if(flag == SHARE_EMERGENCY){
					SendMessageTask message = new SendMessageTask();
						try { 
							String text = getIntent().getStringExtra("text");
							String id = getIntent().getStringExtra("id");
							message.sendEmergencyMessage(ids, text, id, 
									MessageParameters.Type.group, new MessageBack()); 
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			} else {
				finishActivity();
			}
			break;

		default:
			break;
		}
	}

	private void redpacketSendTextOrImg(int flag, List<String> ids){
		SendMessageTask message = new SendMessageTask();
		try { 
			// The text to send travels in the "path" extra, the same key the image path uses.
			if(flag == RED_PACKGE_TEXT){
				String text = getIntent().getStringExtra("path");
				message.sendTextMessage(ids, text, new MessageBack(),  
						MessageParameters.Type.group);
			}else if(flag == RED_PACKAGE){
				String imgpath = getIntent().getStringExtra("path");
				message.sendImageMessage(ids, imgpath, new MessageBack(),MessageParameters.Type.group);
			} 
			//发完之后重新打开聊天页面
			Intent intent = new Intent(context, MessageActivity.class);
			// After sending, the chat screen is opened for the first selected group, with the
			// group name looked up through MessageContent.
			ChatRoom room = new ChatRoom(ids.get(0), MessageContent
					.getGroup(ids.get(0)).getGroup_name(), MessageParameters.Type.group);
			intent.putExtra("ChatRoom", room);
			intent.putExtra("Roles", MessageContent.ROSTER_CAR_GROUP);
			intent.putExtra("Conversation", "Conversation"); 
			context.startActivity(intent);
			finishActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/***
	 * 返回选中的车友圈id
	 * 
	 * @return
	 */
	public List<String> getGroupId() {
		ArrayList<String> list = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		// Builds the list in display order and a comma-joined copy stored in the field ids. For
		// example, checked "a" and "c" give [a, c] and "a,c". If nothing is checked, the field
		// keeps its old value.
		for (GroupEntity t : groupList) {
			if (t.getChecked()) {
				String groupId = t.getGroup_id();
				list.add(groupId);
				sb.append(groupId).append(",");
			}
		}
		if (sb.length() > 0) {
			// Drops the trailing comma left by the loop.
			sb.deleteCharAt(sb.length() - 1);
			ids = sb.toString();
		}
		return list;
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		switch (eventID) {
		// Event 4393 triggers a full reload from the database on a new pool task.
		case 4393:
			getGroupList();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Singlton.getInstance(FriendsEventManager.class).removeListener(this,
				4393);
	}

	/**
	 * Turns the send outcome into handler messages: success shows a toast and finishes, failure
	 * shows a toast and leaves the screen open.
	 */
	class MessageBack implements SendTask.Callback {

		@Override
		public void sendSuccessfully() { 
			handler.sendEmptyMessage(SHARE_SUCCESS);
		}

		@Override
		public void sendFailed() {
			handler.sendEmptyMessage(SHARE_FAILE);
		}
		
	}
	/**
	 * Holds the comma-joined ids from the last getGroupId call that found a checked group.
	 */
	String ids = null;
}
