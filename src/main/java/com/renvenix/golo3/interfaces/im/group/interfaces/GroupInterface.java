/*
 * Fetches group (channel) data from the server and turns the JSON replies into GroupEntity,
 * NewMemberEntity and GroupFriendsEntity objects for callers. getGroupDetail and
 * getGroupDetailNoThread parse the group's own fields and, when a DaoMaster is available, copy
 * local-only state from the stored row. They then hand the group to a pool thread that calls
 * getGroupMemberDetailNoThread. That method fetches the member list synchronously, builds one
 * NewMemberEntity per member, and flattens them through setMemberEntity into delimited strings on
 * the group, after which a successful result is saved and reported. Every JSON read goes through
 * getJsonString, which treats missing, empty and literal null values alike.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendsEntity;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.interfaces.ServerBean;
import com.renvenix.golo3.tools.DES;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: GroupInterface<br/>
 * Function: 频道接口<br/>
 */
public class GroupInterface extends GoloInterface {

	/**
	 * Mode argument passed to des.authcode; setMemberEntity uses it for every member field it
	 * decodes.
	 */
	public static final String DES_DECODE = "DECODE";
	public static final String DES_ENCODE = "ENCODE";
	/**
	 * Key handed to des.authcode together with DES_DECODE for each decoded member field in
	 * setMemberEntity.
	 */
	public static final String DES_KEY = "0102030405060708";

	public GroupInterface(Context context) {
		super(context);
	}

	/**
	 * 获取频道详细资料
	 * 
	 * @param group_id
	 * @param httpResponseCallBack
	 */
	public void getGroupDetail(String group_id, final BaseInterface.HttpResponseEntityCallBack<GroupEntity> httpResponseCallBack) {

		// Stays null when group_id is null, so the request goes out with no parameter map rather
		// than with a null value inside one.
		Map<String, String> params = null;

		if (group_id != null) {

			params = new ArrayMap<String, String>();
			params.put("group_id", group_id);

		}
		postServer(InterfaceConfig.GROUP_DETAIL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String message, JSONObject data) {

				// A null body ends here with the server's code and message and no group, so the
				// caller still gets exactly one callback.
				if (data == null) {
					httpResponseCallBack.onResponse(code, message, null);
					return;
				}

				GroupEntity group = null;

				// Reuses the GroupEntity that MessageContent returns for this id when there is
				// one, so the parsed fields are written onto that instance; otherwise a fresh
				// entity is created with the reply's type.
				if (MessageContent.getGroup(getJsonString(data, "group_id")) == null) {
					group = new GroupEntity(getJsonString(data, "group_id"), data.optInt("type"));
				} else {
					group = MessageContent.getGroup(getJsonString(data, "group_id"));
				}
				group.setType(data.optInt("type"));
				group.setGroup_name(getJsonString(data, "group_name"));
				group.setNumber(data.optInt("count_member"));
				// count_car_share is parsed only when present and non-empty; otherwise the group
				// keeps whatever value it already had.
				if (data.has("count_car_share") && !StringUtils.isEmpty(data.optString("count_car_share"))) {
					group.setCount_car_share(Integer.parseInt(data.optString("count_car_share")));
				}
				group.setLeader(getJsonString(data, "user_id"));
				group.setDes(getJsonString(data, "des"));
				group.setGroup_url(getJsonString(data, "avatar_thumb"));
				group.setDrive_url(getJsonString(data, "avatar_drive"));
				group.setMax(data.optInt("standard"));

				// Labels are joined with commas and no trailing separator, so ["a","b","c"] gives
				// "a,b,c"; an absent or empty array leaves the existing label untouched.
				JSONArray lable = data.optJSONArray("lable");
				if (lable != null && lable.length() > 0) {
					StringBuilder builder = new StringBuilder();
					for (int j = 0; j < lable.length(); j++) {
						if (j != lable.length() - 1) {
							builder.append(lable.opt(j)).append(",");
						} else {
							builder.append(lable.opt(j));
						}
					}
					group.setLabel(builder.toString());
				}
				group.setManage(getJsonString(data, "manage"));
				group.setClassify(getJsonString(data, "classify"));
				group.setLevel(getJsonString(data, "level"));
				group.setCreate_address(getJsonString(data, "address"));
				group.setCreate_time(data.optLong("created"));

				// Without a DaoMaster the group is returned straight away, with no member fetch
				// and nothing saved.
				if (DaoMaster.getInstance() != null) {
					GroupEntity dbGroup = DaoMaster.getInstance().getSession().getGroupDao()
							.queryGroup(group.getGroup_id());
					// The pinned flag and the delete_* fields are never read from the reply, so
					// they are carried over from the stored row; without this, the saveGroup below
					// would overwrite them. A group not yet stored starts unpinned.
					if (dbGroup != null) {
						group.setTop(dbGroup.getTop());
						group.setDelete_id(dbGroup.getDelete_id());
						group.setDelete_name(dbGroup.getDelete_name());
						group.setDelete_face(dbGroup.getDelete_face());
						group.setDelete_signature(dbGroup.getDelete_signature());
						group.setDelete_carurl(dbGroup.getDelete_carurl());
						group.setDelete_carname(dbGroup.getDelete_carname());
						group.setDelete_user_manage(dbGroup.getDelete_user_manage());
						group.setDelete_total(dbGroup.getDelete_total());
						group.setDelete_address(dbGroup.getDelete_address());
						group.setDelete_rename(dbGroup.getDelete_rename());
						group.setDelete_cars(dbGroup.getDelete_cars());
					} else {
						group.setTop(false);
					}

					// A new random stamp is set on every fetch, so two fetches of the same group
					// never share an update_stamp.
					String rand = UUID.randomUUID().toString();
					group.setUpdate_stamp(rand);
					final GroupEntity groups = group;
					// The member request blocks, so it runs on the pool obtained under this class
					// name; the final callback therefore arrives on that worker thread, not on the
					// thread that delivered the group reply.
					ThreadPoolManager.getInstance(GroupInterface.class.getName()).startTaskThread(new Runnable() {

						@Override
						public void run() {

							if (!Thread.currentThread().isInterrupted()) {
								getGroupMemberDetailNoThread(groups, new BaseInterface.HttpResponseEntityCallBack<GroupEntity>() {

									@Override
									public void onResponse(int code, String message, GroupEntity resWrap) {

										// An interrupted worker reports nothing, so a cancelled
										// task produces no callback at all.
										if (!Thread.currentThread().isInterrupted()) {

											// Only a zero code with a group is saved; on failure
											// the caller still receives the parsed group without
											// members, and the database is left unchanged.
											if (code == 0 && resWrap != null) {
												DaoMaster.getInstance().getSession().getGroupDao().saveGroup(resWrap);
												httpResponseCallBack.onResponse(code, message, resWrap);
											} else {
												httpResponseCallBack.onResponse(code, message, groups);
											}

										}
									}
								});
							}
						}

					});
				} else {
					httpResponseCallBack.onResponse(code, message, group);
				}
			}
		});

	}

	/**
	 * Makes the member request with postSyncServer, which returns the reply directly, so the
	 * calling thread waits for it and the callback runs on that same thread before this method
	 * returns. The group passed in is filled in place and also handed back as the result.
	 */
	public void getGroupMemberDetailNoThread(GroupEntity group, final BaseInterface.HttpResponseEntityCallBack<GroupEntity> httpResponseCallBack) {

		Map<String, String> params = new HashMap<String, String>();

		if (group.getGroup_id() != null) {

			params.put("group_id", group.getGroup_id());
		}
		params.put("flag", "1");

		ServerBean data = postSyncServer(InterfaceConfig.GROUP_MEMBER_DETAIL, params);
		// A reply whose data is not an array gives a null callback with the server's code and
		// message; an empty array still reaches setMemberEntity, which leaves the group unchanged
		// for an empty list.
		JSONArray array = data.changeData2Class(JSONArray.class);
		if (array != null) {

			List<NewMemberEntity> userList = new ArrayList<NewMemberEntity>();
			int length = array.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					JSONObject userObj = array.optJSONObject(i);
					// Each member is keyed by its user_id together with the id of the group being
					// filled.
					NewMemberEntity member = new NewMemberEntity(getJsonString(userObj, "user_id"), group.getGroup_id());
					member.setName(getJsonString(userObj, "nick_name"));
					member.setSignature(getJsonString(userObj, "signature"));
					member.setRole(getJsonString(userObj, "roles"));
					// sex is true only for the exact string "1"; any other value or a missing key
					// gives false.
					member.setSex("1".equals(getJsonString(userObj, "sex")));
					member.setFace(getJsonString(userObj, "face_thumb"));
					member.setUser_manage(getJsonString(userObj, "manage"));

					// A single space, not an empty string, is the placeholder for members with no
					// default car, matching the placeholders setMemberEntity writes for null
					// fields.
					String car_id = " ";
					String car_url = " ";
					String car_name = " ";
					// The car field is skipped when missing, empty or the literal "[]"; otherwise
					// the whole array text is kept on the member and scanned for a default car.
					if (userObj.has("car") && !StringUtils.isEmpty(userObj.optString("car"))
							&& !"[]".equals(userObj.optString("car"))) {

						member.setCar(getJsonString(userObj, "car"));
						JSONArray array_car = userObj.optJSONArray("car");
						if (array_car != null && array_car.length() > 0) {
							for (int j = 0; j < array_car.length(); j++) {
								JSONObject obj = array_car.optJSONObject(j);
								// Only entries whose is_default is "1" count; if several are
								// flagged, each of the three fields takes its value from the last
								// flagged entry that has it, so they can come from different cars.
								if (obj.has("is_default") && !StringUtils.isEmpty(obj.optString("is_default"))
										&& "1".equals(obj.optString("is_default"))) {
									if (obj.has("car_id") && !StringUtils.isEmpty(obj.optString("car_id"))) {
										car_id = obj.optString("car_id");
									}
									if (obj.has("car_logo") && !StringUtils.isEmpty(obj.optString("car_logo"))) {
										car_url = obj.optString("car_logo");
									}
									if (obj.has("car_name") && !StringUtils.isEmpty(obj.optString("car_name"))) {
										car_name = obj.optString("car_name");
									}
								}
							}
						}
					}

					member.setCar_id(car_id);
					member.setCar_url(car_url);
					member.setCar_name(car_name);

					// total and address are read only when manage is "2"; for other members they
					// stay null, and setMemberEntity writes a space for them.
					if ("2".equals(member.getUser_manage())) {

						member.setTotal(getJsonString(userObj, "total"));
						member.setAddress(getJsonString(userObj, "address"));
					}
					userList.add(member);
				}
			}
			// The group is filled even when the list is empty, and the callback carries the
			// reply's own code, so a caller has to check the code as well as the group.
			setMemberEntity(userList, group);
			httpResponseCallBack.onResponse(data.code, data.getMsg(), group);
		} else {
			httpResponseCallBack.onResponse(data.code, data.getMsg(), null);
		}

	}
	
	/**
	 * Flattens the member list into parallel delimited strings on the group, one slot per member
	 * in list order, so slot i in every string refers to the same member. A null or empty list
	 * leaves the group untouched.
	 */
	public static void setMemberEntity(List<NewMemberEntity> memberDetail, GroupEntity group) {

		if (memberDetail != null && memberDetail.size() > 0) {
			DES des = new DES();
			StringBuilder user_ids = new StringBuilder();
			StringBuilder user_names = new StringBuilder();
			StringBuilder signatures = new StringBuilder();
			StringBuilder user_thumbs = new StringBuilder();

			StringBuilder car_urls = new StringBuilder();
			StringBuilder refuses = new StringBuilder();
			StringBuilder member_car_names = new StringBuilder();
			StringBuilder roles = new StringBuilder();
			StringBuilder sexs = new StringBuilder();
			StringBuilder car_ids = new StringBuilder();
			StringBuilder user_manages = new StringBuilder();
			StringBuilder totals = new StringBuilder();
			StringBuilder addresses = new StringBuilder();
			StringBuilder renames = new StringBuilder();
			StringBuilder cars = new StringBuilder();
			for (int i = 0; i < memberDetail.size(); i++) {

				// Each null field becomes a placeholder, a space or "0" for refuse and sex, which
				// keeps every slot non-empty so each string shows one visible entry per member in
				// the same positions.
				String id = " ";
				if(memberDetail.get(i).getId() != null){
					id = memberDetail.get(i).getId();
				}
				String user_name = " ";
				if(memberDetail.get(i).getName() != null){
					user_name = memberDetail.get(i).getName();
				}
				String signature = " ";
				if(memberDetail.get(i).getSignature() != null){
					signature = memberDetail.get(i).getSignature();
				}
				String user_thumb = " ";
				if(memberDetail.get(i).getFace() != null){
					user_thumb = memberDetail.get(i).getFace();
				}
				String car_url = " ";
				if(memberDetail.get(i).getCar_url() != null){
					car_url = memberDetail.get(i).getCar_url();
				}
				String refuse = "0";
				if(memberDetail.get(i).getRefuse() != null){
					refuse = memberDetail.get(i).getRefuse();
				}
				String member_car_name = " ";
				if(memberDetail.get(i).getCar_name() != null){
					member_car_name = memberDetail.get(i).getCar_name();
				}
				String role = " ";
				if(memberDetail.get(i).getRole() != null){
					role = memberDetail.get(i).getRole();
				}
				// Sex is written as "1" for true and "0" for false; members [true, false] make the
				// sexs string "1,0".
				String sex = "0";
				if(memberDetail.get(i).getSex()){
					sex = "1";
				}
				String car_id = " ";
				if(memberDetail.get(i).getCar_id() != null){
					car_id = memberDetail.get(i).getCar_id();
				}
				String user_manage = " ";
				if(memberDetail.get(i).getUser_manage() != null){
					user_manage = memberDetail.get(i).getUser_manage();
				}
				String total = " ";
				if(memberDetail.get(i).getTotal() != null){
					total = memberDetail.get(i).getTotal();
				}
				String address = " ";
				if(memberDetail.get(i).getAddress() != null){
					address = memberDetail.get(i).getAddress();
				}
				String rename = " ";
				if(memberDetail.get(i).getRename() != null){
					rename = memberDetail.get(i).getRename();
				}
				String car = " ";
				if(memberDetail.get(i).getCar() != null){
					car = memberDetail.get(i).getCar();
				}
				// The last member is appended without a separator; ids "10", "20" and "30" give
				// "10,20,30".
				if (i == memberDetail.size() - 1) {
					user_ids = user_ids.append(id);
					// Names, signatures, face thumbnails, addresses and renames pass through
					// des.authcode with DES_DECODE and DES_KEY before being appended; the other
					// fields are appended as stored on the member.
					user_names = user_names.append(des.authcode(user_name,DES_DECODE, DES_KEY));
					signatures = signatures.append(des.authcode(signature,DES_DECODE, DES_KEY));
					user_thumbs = user_thumbs.append(des.authcode(user_thumb,DES_DECODE, DES_KEY));
					car_urls = car_urls.append(car_url);
					refuses = refuses.append(refuse);
					member_car_names = member_car_names.append(member_car_name);
					roles = roles.append(role);
					sexs = sexs.append(sex);
					car_ids = car_ids.append(car_id);
					user_manages = user_manages.append(user_manage);
					totals = totals.append(total);
					addresses = addresses.append(des.authcode(address,DES_DECODE, DES_KEY));
					renames = renames.append(des.authcode(rename,DES_DECODE, DES_KEY));
					cars = cars.append(car);
				} else {
					user_ids = user_ids.append(id + ",");
					user_names = user_names.append(des.authcode(user_name,DES_DECODE, DES_KEY)).append(",");
					signatures = signatures.append(des.authcode(signature,DES_DECODE, DES_KEY)).append(",");
					user_thumbs = user_thumbs.append(des.authcode(user_thumb,DES_DECODE, DES_KEY)).append(",");
					car_urls = car_urls.append(car_url).append(",");
					refuses = refuses.append(refuse).append(",");
					member_car_names = member_car_names.append(member_car_name).append(",");
					roles = roles.append(role).append(",");
					sexs = sexs.append(sex).append(",");
					car_ids = car_ids.append(car_id).append(",");
					user_manages = user_manages.append(user_manage).append(",");
					totals = totals.append(total).append(",");
					addresses = addresses.append(des.authcode(address,DES_DECODE, DES_KEY)).append(",");
					renames = renames.append(des.authcode(rename,DES_DECODE, DES_KEY)).append(",");
					// Car values are separated by "@" rather than a comma, since each one is the
					// raw car array text and can itself contain commas.
					cars = cars.append(car).append("@");
				}
			}

			// All fifteen strings are written only after the loop, replacing the group's previous
			// member fields together.
			group.setUser_ids(user_ids.toString());
			group.setUser_names(user_names.toString());
			group.setSignatures(signatures.toString());
			group.setUser_thumbs(user_thumbs.toString());
			group.setCar_urls(car_urls.toString());
			group.setRefuse(refuses.toString());
			group.setMember_car_name(member_car_names.toString());
			group.setRoles(roles.toString());
			group.setSexs(sexs.toString());
			group.setCar_ids(car_ids.toString());
			group.setUser_manage(user_manages.toString());
			group.setTotal(totals.toString());
			group.setAddress(addresses.toString());
			group.setRename(renames.toString());
			group.setCars(cars.toString());
		}
	}

	/**
	 * Returns the value as a string, or null when the key is absent, the value is empty or it is
	 * the literal text "null", so callers need to test for null alone. A JSONException is printed
	 * and also yields null.
	 */
	private static String getJsonString(JSONObject data, String key) {

		try {
			if (data.has(key)) {

				String value = data.getString(key);
				if (!"null".equals(value) && !"".equals(value)) {

					return value;
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the group and merges the stored row the same way getGroupDetail does, but makes the
	 * group request with postSyncServer on the calling thread. The member fetch still goes to the
	 * pool, so the success callback arrives later on a worker thread.
	 */
	public void getGroupDetailNoThread(String group_id, final BaseInterface.HttpResponseEntityCallBack<GroupEntity> httpResponseCallBack) {

		Map<String, String> params = null;
		
		if (group_id != null) {
			params = new HashMap<String, String>();
			params.put("group_id", group_id);

		}

		ServerBean data = postSyncServer(InterfaceConfig.GROUP_DETAIL, params);
		
		// Holds the reply's data object despite the name; null here means no usable group and
		// produces a null result at the end.
		JSONObject array = data.changeData2Class(JSONObject.class);

		if (array != null) {

			GroupEntity group = null;
	
			if (MessageContent.getGroup(getJsonString(array, "group_id")) == null) {

				group = new GroupEntity(getJsonString(array, "group_id"), array.optInt("type"));
			} else {

				group = MessageContent.getGroup(getJsonString(array, "group_id"));
			}

			group.setType(array.optInt("type"));
			group.setGroup_name(getJsonString(array, "group_name"));
			group.setNumber(array.optInt("count_member"));
			if (array.has("count_car_share") && !StringUtils.isEmpty(array.optString("count_car_share"))) {
				group.setCount_car_share(Integer.parseInt(array.optString("count_car_share")));
			}
			group.setLeader(getJsonString(array, "user_id"));
			group.setDes(getJsonString(array, "des"));
			group.setGroup_url(getJsonString(array, "avatar_thumb"));
			group.setDrive_url(getJsonString(array, "avatar_drive"));
			group.setMax(array.optInt("standard"));

			JSONArray lable = array.optJSONArray("lable");
			if (lable != null && lable.length() > 0) {
				StringBuilder builder = new StringBuilder();
				for (int j = 0; j < lable.length(); j++) {
					if (j != lable.length() - 1) {
						builder.append(lable.opt(j)).append(",");
					} else {
						builder.append(lable.opt(j));
					}
				}
				group.setLabel(builder.toString());
			}
			group.setManage(getJsonString(array, "manage"));
			group.setClassify(getJsonString(array, "classify"));
			group.setLevel(getJsonString(array, "level"));
			group.setCreate_address(getJsonString(array, "address"));
			group.setCreate_time(array.optLong("created"));

			// Returning here skips the stored-row merge, the update stamp and the member fetch,
			// and reports the group with the request's own code.
			if (DaoMaster.getInstance() == null) {
				httpResponseCallBack.onResponse(data.code, data.getMsg(), group);
				return;
			}
			GroupEntity dbGroup = DaoMaster.getInstance().getSession().getGroupDao().queryGroup(group.getGroup_id());
			if (dbGroup != null) {
				group.setTop(dbGroup.getTop());
				group.setDelete_id(dbGroup.getDelete_id());
				group.setDelete_name(dbGroup.getDelete_name());
				group.setDelete_face(dbGroup.getDelete_face());
				group.setDelete_signature(dbGroup.getDelete_signature());
				group.setDelete_carurl(dbGroup.getDelete_carurl());
				group.setDelete_carname(dbGroup.getDelete_carname());
				group.setDelete_user_manage(dbGroup.getDelete_user_manage());
				group.setDelete_total(dbGroup.getDelete_total());
				group.setDelete_address(dbGroup.getDelete_address());
				group.setDelete_rename(dbGroup.getDelete_rename());
				group.setDelete_cars(dbGroup.getDelete_cars());
			} else {
				group.setTop(false);
			}

			String rand = UUID.randomUUID().toString();
			group.setUpdate_stamp(rand);
			final GroupEntity groups = group;
			ThreadPoolManager.getInstance(GroupInterface.class.getName()).startTaskThread(new Runnable() {

				@Override
				public void run() {

					if (!Thread.currentThread().isInterrupted()) {
						getGroupMemberDetailNoThread(groups, new BaseInterface.HttpResponseEntityCallBack<GroupEntity>() {

							@Override
							public void onResponse(int code, String message, GroupEntity resWrap) {

								if (!Thread.currentThread().isInterrupted()) {

									// Same outcome as in getGroupDetail: only a zero code with a
									// group is saved, otherwise the group without members is
									// reported.
									if (code == 0 && resWrap != null) {
										DaoMaster.getInstance().getSession().getGroupDao().saveGroup(resWrap);
										httpResponseCallBack.onResponse(code, message, resWrap);
									} else {
										httpResponseCallBack.onResponse(code, message, groups);
									}

								}
							}
						});
					}
				}

			});
		} else {
			httpResponseCallBack.onResponse(data.code, data.getMsg(), null);
		}
	}

	/**
	 * Function：获取用户频道朋友圈列表 <br/>
	 * @param offset
	 * @param length
	 * @param count
	 * @param created
	 * @param httpResponseCallBack
	 */
	public void getGroupFriends(String offset, String length, String count, String created,
			final BaseInterface.HttpResponseEntityCallBack<List<GroupFriendsEntity>> httpResponseCallBack) {
		// Each paging argument is added only when non-null, so omitted arguments are left out of
		// the request instead of being sent as null.
		Map<String, String> params = new ArrayMap<String, String>();
		if (offset != null) {
			params.put("offset", offset);
		}
		if (length != null) {
			params.put("length", length);
		}
		if (count != null) {
			params.put("count", count);
		}
		if (created != null) {
			params.put("created", created);
		}
		postServer(InterfaceConfig.GROUP_GET_COME, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

			@Override
			public void onResponse(int code, String msg, JSONArray jsonArray) {
				// A success code with a null or empty array is reported as
				// ServerReturnCode.NO_DATA with a null list, so callers can tell an empty result
				// from a failed request; other codes pass through with null.
				if (code == 0) {
					if (jsonArray != null && jsonArray.length() > 0) {
						final List<GroupFriendsEntity> list = new ArrayList<GroupFriendsEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							GroupFriendsEntity entity = new GroupFriendsEntity();
							entity.setUser_id(getJsonString(jsonObject, "user_id"));
							entity.setSex(jsonObject.optInt("sex"));
							entity.setRole(getJsonString(jsonObject, "roles"));
							entity.setNick_name(getJsonString(jsonObject, "nick_name"));
							entity.setFace_ver(getJsonString(jsonObject, "face_ver"));
							entity.setReg_zone(getJsonString(jsonObject, "reg_zone"));
							// The face URL is derived from user_id, face_ver and reg_zone, so
							// those three setters must run before this line.
							entity.setFace_url(UserFaceUtils.getFaceThumbnailUrl(entity.getUser_id(),
									entity.getFace_ver(), entity.getReg_zone()));
							entity.setGroup_id(getJsonString(jsonObject, "group_id"));
							entity.setGroup_url(getJsonString(jsonObject, "avatar_thumb"));
							entity.setGroup_name(getJsonString(jsonObject, "group_name"));
							entity.setCar_name(getJsonString(jsonObject, "car_name"));
							entity.setCar_url(getJsonString(jsonObject, "car_logo"));
							entity.setContent(getJsonString(jsonObject, "content"));
							// created is read with optLong, so a missing or non-numeric value
							// gives 0.
							entity.setCreate_time(jsonObject.optLong("created"));
							entity.setIn_group(getJsonString(jsonObject, "in_group"));
							entity.setType(getJsonString(jsonObject, "type"));
							entity.setIs_valid(getJsonString(jsonObject, "is_valid"));
							list.add(entity);
						}
						httpResponseCallBack.onResponse(code, msg, list);
					} else {
						httpResponseCallBack.onResponse(ServerReturnCode.NO_DATA, msg, null);
					}
				} else {
					httpResponseCallBack.onResponse(code, msg, null);
				}
			}
		});
	}
	
	/**
	 * 获取“我的车队”车队 数据
	 * 
	 * @param params
	 * @param httpResponseCallBack
	 */
	public void getMyCarGroupNewData(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<JSONArray> httpResponseCallBack) {

		// Sends the caller's params unchanged and passes the raw JSONArray reply straight to the
		// callback, with no parsing here.
		postServer(InterfaceConfig.CAR_GROUP_MINE_NEW_DATA, params, httpResponseCallBack);
	}
}
