package com.renvenix.golo3.business.search;

import android.content.Context;

import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The condition groups of an advanced search, loaded from the action the subclass names
 * ({version, list:[SearchConditionType]}; an unchanged version may come back without a list).
 * Event 1 tells that the groups were updated.
 */
public class SearchConditionBaseLogic extends BaseLogic {
    public static final int CONDITIONS_UPDATED = 1;
    private final String actionKey;
    private List<SearchConditionType> searchConditionTypes;
    private int version;

    public SearchConditionBaseLogic(Context context, String actionKey) {
        super(context);
        this.actionKey = actionKey;
    }

    public List<SearchConditionType> getSearchConditionLable() {
        return searchConditionTypes;
    }

    public int getSearchConditionVer() {
        return version;
    }

    /** @param params version (the one held), lan */
    public void getSearchConditions(Map<String, String> params) {
        getServer(actionKey, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0 && data != null && data.optJSONArray("list") != null) {
                    searchConditionTypes = FastJsonTools.parseArray(data.optJSONArray("list").toString(), SearchConditionType.class);
                    version = data.optInt("version", version);
                    fireEvent(CONDITIONS_UPDATED);
                }
            }
        });
    }

    public void onDestory() {
        cannelRequest();
    }
}
