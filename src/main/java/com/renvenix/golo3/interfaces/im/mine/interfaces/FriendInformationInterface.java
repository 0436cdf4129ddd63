/*
 * Fetches a friend's profile from the server and turns the JSON reply into a FriendInfo for the
 * caller. getFriendInfo posts target_id to the friend-detail endpoint through the inherited
 * postServer. It wraps the caller's callback in one that reads the reply field by field, copying
 * each present, non-empty value into the FriendInfo. The caller's callback runs once per reply:
 * with the filled object when position is 0, and with -1 and nulls otherwise. A JSONException
 * part-way through still delivers the object as filled up to that point.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友详细信息
 */

public class FriendInformationInterface extends GoloInterface {

    public FriendInformationInterface(Context context) {
        super(context);
    }

    /**
     * 好友详细信息
     */
    public void getFriendInfo(String target_id, final BaseInterface.HttpResponseEntityCallBack<FriendInfo> callBack, String... serial_no) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("target_id", target_id);
        // The inner callback receives the raw JSON reply. Only position 0 is treated as success
        // here; any other value is passed on to the caller as -1 with a null serial number and a
        // null FriendInfo.
        postServer(InterfaceConfig.FRIEND_DETAIL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int position, String serial_no, JSONObject jsonObject) {
                if (position == 0) {
                    // Created before the try so the finally block always has an object to hand to
                    // the caller. When jsonObject is null no setter is called, and an empty
                    // FriendInfo is delivered.
                    FriendInfo friendInfo = new FriendInfo();
                    try {
                        if (jsonObject != null) {
                            // Each field is copied only when the key exists and
                            // StringUtils.isEmpty rejects its string form; for a missing or empty
                            // key that setter is simply not called.
                            if (jsonObject.has("user_name") && !StringUtils.isEmpty(jsonObject.getString("user_name"))) {
                                friendInfo.setUser_name(jsonObject.getString("user_name"));
                            }
                            if (jsonObject.has("nick_name") && !StringUtils.isEmpty(jsonObject.getString("nick_name"))) {
                                // Line breaks are removed from the nickname before it is stored,
                                // so "Tom\nLee" becomes "TomLee"; a name without "\n" is stored as
                                // received.
                                friendInfo.setNick_name(jsonObject.getString("nick_name").contains("\n") ? jsonObject.getString("nick_name").replace("\n", "") : jsonObject.getString("nick_name"));
                            }
                            // The server's "rename" value is stored as the memo name, kept apart
                            // from the nickname.
                            if (jsonObject.has("rename") && !StringUtils.isEmpty(jsonObject.getString("rename"))) {
                                friendInfo.setMemoname(jsonObject.getString("rename"));
                            }
                            if (jsonObject.has("sex") && !StringUtils.isEmpty(jsonObject.getString("sex"))) {
                                friendInfo.setSex(jsonObject.getString("sex"));
                            }
                            if (jsonObject.has("signature") && !StringUtils.isEmpty(jsonObject.getString("signature"))) {
                                friendInfo.setSignature(jsonObject.getString("signature"));
                            }
                            if (jsonObject.has("mobile") && !StringUtils.isEmpty(jsonObject.getString("mobile"))) {
                                friendInfo.setMobile(jsonObject.getString("mobile"));
                            }
                            if (jsonObject.has("age") && !StringUtils.isEmpty(jsonObject.getString("age"))) {
                                friendInfo.setAge(jsonObject.getString("age"));
                            }
                            if (jsonObject.has("country") && !StringUtils.isEmpty(jsonObject.getString("country"))) {
                                friendInfo.setCountry(jsonObject.getString("country"));
                            }
                            if (jsonObject.has("province") && !StringUtils.isEmpty(jsonObject.getString("province"))) {
                                friendInfo.setProvince(jsonObject.getString("province"));
                            }
                            if (jsonObject.has("city") && !StringUtils.isEmpty(jsonObject.getString("city"))) {
                                friendInfo.setCity(jsonObject.getString("city"));
                            }

                            // The reply's "drive_years" value goes into the driving-age field.
                            if (jsonObject.has("drive_years") && !StringUtils.isEmpty(jsonObject.getString("drive_years"))) {
                                friendInfo.setDriving_age(jsonObject.getString("drive_years"));
                            }

                            // getJSONArray throws JSONException when car_logo is not a JSON array.
                            // That jumps to the catch and leaves every field read after this point
                            // unset, such as roles and user_id.
                            if (jsonObject.has("car_logo") && !StringUtils.isEmpty(jsonObject.getString("car_logo"))) {
                                ArrayList<String> myCar = new ArrayList<>();
                                JSONArray cars = jsonObject.getJSONArray("car_logo");
                                for (int i = 0; i < cars.length(); i++) {
                                    myCar.add(i, cars.getString(i));
                                }
                            }

                            // getJSONObject likewise throws when drive_lable is not a JSON object,
                            // which ends parsing before the later fields.
                            if (jsonObject.has("drive_lable") && !StringUtils.isEmpty(jsonObject.getString("drive_lable"))) {
                                JSONObject drive_tag = jsonObject.getJSONObject("drive_lable");
                                Map<String, String> drive_lable = new HashMap<String, String>();
                                if (drive_tag.has("tag_time_avg") && !StringUtils.isEmpty(drive_tag.getString("tag_time_avg"))) {
                                    drive_lable.put("tag_time_avg", drive_tag.getString("tag_time_avg"));
                                }
                                if (drive_tag.has("time_tag") && !StringUtils.isEmpty(drive_tag.getString("time_tag"))) {
                                    drive_lable.put("time_tag", drive_tag.getString("time_tag"));
                                }
                                if (drive_tag.has("tag_mileage") && !StringUtils.isEmpty(drive_tag.getString("tag_mileage"))) {
                                    drive_lable.put("tag_mileage", drive_tag.getString("tag_mileage"));
                                }
                                if (drive_tag.has("tag_speed") && !StringUtils.isEmpty(drive_tag.getString("tag_speed"))) {
                                    drive_lable.put("tag_speed", drive_tag.getString("tag_speed"));
                                }
                                if (drive_tag.has("tag_range") && !StringUtils.isEmpty(drive_tag.getString("tag_range"))) {
                                    drive_lable.put("tag_range", drive_tag.getString("tag_range"));
                                }
                                if (drive_tag.has("tag_oil") && !StringUtils.isEmpty(drive_tag.getString("tag_oil"))) {
                                    drive_lable.put("tag_oil", drive_tag.getString("tag_oil"));
                                }
                                if (drive_tag.has("tag_behavior") && !StringUtils.isEmpty(drive_tag.getString("tag_behavior"))) {
                                    drive_lable.put("tag_behavior", drive_tag.getString("tag_behavior"));
                                }
                            }
                            // This block runs only when all five keys are present and non-empty.
                            // getJSONObject on "emergency" throws if that value is not an object,
                            // which stops parsing at this step.
                            if (jsonObject.has("often_appear") && !StringUtils.isEmpty(jsonObject.getString("often_appear"))
                                    && jsonObject.has("last_login_time") && !StringUtils.isEmpty(jsonObject.getString("last_login_time"))
                                    && jsonObject.has("register_time") && !StringUtils.isEmpty(jsonObject.getString("register_time"))
                                    && jsonObject.has("honor") && !StringUtils.isEmpty(jsonObject.getString("honor"))
                                    && jsonObject.has("emergency") && !StringUtils.isEmpty(jsonObject.getString("emergency"))) {
                                String[] emerg = new String[2];
                                JSONObject emergency = jsonObject.getJSONObject("emergency");
                                if (emergency.has("sum") && !StringUtils.isEmpty(emergency.getString("sum"))) {
                                    emerg[0] = emergency.getString("sum");
                                }
                                if (emergency.has("m_num") && !StringUtils.isEmpty(emergency.getString("m_num"))) {
                                    emerg[1] = emergency.getString("m_num");
                                }
                            }

                            // roles, user_id, reg_zone and drive_car_name are read after the
                            // nested structures above, so they are set only if no earlier step
                            // threw.
                            if (jsonObject.has("roles") && !StringUtils.isEmpty(jsonObject.getString("roles"))) {
                                friendInfo.setRoles(jsonObject.getString("roles"));
                            }

                            if (jsonObject.has("user_id") && !StringUtils.isEmpty(jsonObject.getString("user_id"))) {
                                friendInfo.setUser_id(jsonObject.getString("user_id"));
                            }
                            if (jsonObject.has("reg_zone") && !StringUtils.isEmpty(jsonObject.getString("reg_zone"))) {
                                // The emptiness check reads the value with getString, but it is
                                // stored with getInt. getInt throws JSONException when the value
                                // cannot become an int, for example "abc", and parsing then stops
                                // before drive_car_name.
                                friendInfo.setReg_zone(jsonObject.getInt("reg_zone"));
                            }

                            if (jsonObject.has("drive_car_name") && !StringUtils.isEmpty(jsonObject.getString("drive_car_name"))) {
                                friendInfo.setDrive_car_name(jsonObject.getString("drive_car_name"));
                            }
                            ArrayList<UserFace> photo_album = new ArrayList<>();
                            if (jsonObject.has("photo_album") && !StringUtils.isEmpty(jsonObject.getString("photo_album"))) {
                                if (jsonObject.getJSONArray("photo_album") != null) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("photo_album");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        UserFace userFace = new UserFace();
                                        // Every album entry needs both "thumb" and "url";
                                        // getString throws JSONException for a missing one, which
                                        // ends parsing at that entry.
                                        JSONObject photo = (JSONObject) jsonArray.get(i);
                                        userFace.setThumb_url(photo.getString("thumb"));
                                        userFace.setFace_url(photo.getString("url"));
                                        photo_album.add(userFace);
                                    }
                                }
                            }

                            ArrayList<GroupInfo> cargroup = new ArrayList<>();
                            if (jsonObject.has("join_car_group") && !StringUtils.isEmpty(jsonObject.getString("join_car_group"))) {
                                if (jsonObject.getJSONArray("join_car_group") != null) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("join_car_group");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        GroupInfo cargroupInfo = new GroupInfo();
                                        JSONObject group = (JSONObject) jsonArray.get(i);
                                        // Group fields are optional, unlike the album's. An entry
                                        // lacking group_id, avatar_thumb or group_name still
                                        // yields a GroupInfo, with those setters skipped.
                                        if (group.has("group_id") && !StringUtils.isEmpty(group.getString("group_id"))) {
                                            cargroupInfo.setGroup_id(group.getString("group_id"));
                                        }
                                        if (group.has("avatar_thumb") && !StringUtils.isEmpty(group.getString("avatar_thumb"))) {
                                            cargroupInfo.setAvatar_thumb(group.getString("avatar_thumb"));
                                        }
                                        if (group.has("group_name") && !StringUtils.isEmpty(group.getString("group_name"))) {
                                            cargroupInfo.setGroup_name(group.getString("group_name"));
                                        }
                                        cargroup.add(cargroupInfo);
                                    }
                                }
                            }

                            ArrayList<GroupInfo> activitygroup = new ArrayList<>();
                            if (jsonObject.has("join_activity") && !StringUtils.isEmpty(jsonObject.getString("join_activity"))) {
                                if (jsonObject.getJSONArray("join_activity") != null) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("join_activity");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        GroupInfo groupInfo = new GroupInfo();
                                        JSONObject group = (JSONObject) jsonArray.get(i);
                                        // Activity entries use other keys: "id", "name" and "img"
                                        // map onto the group id, the group name and the avatar
                                        // thumbnail.
                                        if (group.has("id") && !StringUtils.isEmpty(group.getString("id"))) {
                                            groupInfo.setGroup_id(group.getString("id"));
                                        }
                                        if (group.has("name") && !StringUtils.isEmpty(group.getString("name"))) {
                                            groupInfo.setGroup_name(group.getString("name"));
                                        }
                                        if (group.has("img") && !StringUtils.isEmpty(group.getString("img"))) {
                                            groupInfo.setAvatar_thumb(group.getString("img"));
                                        }
                                        activitygroup.add(groupInfo);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException is only printed here, and the finally block below still
                        // reports the original position to the caller.
                        e.printStackTrace();
                    } finally {
                        // Runs both after normal completion and after a caught JSONException. It
                        // passes the received position (0) and serial number along with whatever
                        // fields were set before any failure.
                        callBack.onResponse(position, serial_no, friendInfo);
                    }
                } else {
                    // For a non-zero position the body is never parsed, and the caller gets -1
                    // whatever value postServer passed.
                    callBack.onResponse(-1, null, (FriendInfo) null);
                }
            }
        });
    }
}
