/*
 * Base search screen that subclasses extend through protected hooks. The two-argument
 * initSearchView inflates the search bar with a cancel button. The three-argument version also
 * shows the advanced area and registers as listener 1 on a SearchConditionBaseLogic. It then
 * requests condition data and builds a CommonSearchView over the scroll view. When the logic sends
 * message 1, onMessageReceive redraws the conditions and shows or hides the advance button.
 * Clicking that button combines the typed keyword with the selected filters and passes them to
 * advancedSearchAction. onDestroy detaches from the logic and releases it.
 */
package com.renvenix.golo3.search;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.SearchConditionBaseLogic;
import com.renvenix.golo3.databinding.CommonSearchLayoutBinding;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用搜索activity
 *
 */
public class SearchBaseActivity extends BaseActivity implements
        PropertyListener, AdapterView.OnItemClickListener {
    /**
     * Null until initSearchView runs; every other method here assumes it is set.
     */
    protected CommonSearchLayoutBinding binding;
    protected SearchConditionBaseLogic searchConditionBaseLogic;
    /**
     * Created only when a non-null logic is passed to the three-argument initSearchView.
     */
    public CommonSearchView commonSearchView;

    /**
     * 普通搜索
     *
     * @param title_txt      标题文字
     * @param search_content 搜索框提示文字
     */
    protected void initSearchView(int title_txt, int search_content) {
        // title_txt is not read; only the hint is applied to the bar.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.common_search_layout, null, false);
        initView(binding.getRoot());
        binding.baseSearchInput.setHint(search_content);
        // The click goes to onClick, which finishes the activity.
        binding.cannel.setOnClickListener(this);
    }

    /**
     * 高级搜索
     *
     * @param title_txt      标题文字
     * @param search_content 搜索框提示文字
     */
    protected void initSearchView(int title_txt, int search_content,
                                  final SearchConditionBaseLogic searchConditionBaseLogic) {
        // The basic setup must run first so that binding exists for the lines below.
        initSearchView(title_txt, search_content);
        binding.scrollview.setVisibility(View.VISIBLE);
        binding.advanceSearch.setVisibility(View.VISIBLE);
        binding.advanceSearch.setOnClickListener(this);

        this.searchConditionBaseLogic = searchConditionBaseLogic;
        if (this.searchConditionBaseLogic != null) {
            // 监听搜索条件标签事件
            this.searchConditionBaseLogic
                    .addListener(
                            this,
                            1);
            // Registration comes before the request, so the "conditions updated" message (1) can
            // reach onMessageReceive.
            loadSearchData();
            // Built with whatever labels the logic holds now, which may be none yet;
            // onMessageReceive refreshes them later.
            commonSearchView = new CommonSearchView(this,
                    binding.scrollview, this.searchConditionBaseLogic.getSearchConditionLable());//必须先set值，再show视图
            commonSearchView.showSearchView();

            commonSearchView.setLinkClick(new CommonSearchView.LinkClick() {
                @Override
                public void onLinkClick(String link, int link_type_id, int item_id) {
                    commonSearchViewOnLink(link, link_type_id, item_id);
                }
            });

            //根据搜索条件 的数据 控制 确认，标签点击列表的展示方式
            isShowConfirmLayout(this.searchConditionBaseLogic.getSearchConditionLable());
        } else {
            // With no logic, nothing more is set up: no listener, no data request and no
            // CommonSearchView.
            Toast.makeText(this, "this object " + "searchConditionBaseLogic"
                            + " is not instanceof SearchConditionBaseLogic sub class",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交高级查询的获取条件
     */
    protected void loadSearchData() {
        // Sends the logic's current condition version and a fixed "zh" language to request the
        // conditions.
        Map<String, String> params = new HashMap<>();
        params.put("version", searchConditionBaseLogic.getSearchConditionVer() + "");
        params.put("lan", "zh");
        searchConditionBaseLogic.getSearchConditions(params);
    }

    /**
     * 搜索的其他操作
     */
    protected void searchNameAction(String keyword) {
        // 子类可重写
    }

    /**
     * 有条件搜索,条件
     *
     * @param searchFilterJson 总的搜索
     * @param searchLableJson  条件的label对象
     */
    protected void advancedSearchAction(String searchFilterJson,
                                        String searchLableJson) {
        //子类重载
    }

    /**
     * 有条件搜索,条件
     *
     * @param searchFilterJson 总的搜索
     * @param searchLableJson  条件的label对象
     */
    protected void advancedSearchAction(String advanceKey, String searchFilterJson,
                                        String searchLableJson) {
        //子类重载
    }

    /**
     * Called for each link click in CommonSearchView, with its link, type id and item id.
     */
    protected void commonSearchViewOnLink(String link, int link_type_id, int item_id) {
        //子类重载
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cannel:
                finishActivity();
                break;
            case R.id.advance_search: {
                Map<String, String> searchFilter = commonSearchView.getParams();
                String search_key_word = binding.baseSearchInput.getText().toString().trim();
                // A search needs a keyword or at least one filter; "1" fills the minimum count in
                // the warning.
                if (StringUtils.isEmpty(search_key_word) && (searchFilter == null || searchFilter.isEmpty())) {
                    Toast.makeText(SearchBaseActivity.this, String.format(getString(R.string.select_condition_min_count), "1"), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (searchFilter == null) {
                    searchFilter = new HashMap<>();
                }
                // The same trimmed keyword as search_key_word, also stored in the filter map under
                // "advanceKey".
                String advanceKey = binding.baseSearchInput.getText().toString().trim();
                if (!StringUtils.isEmpty(advanceKey)) {
                    searchFilter.put("advanceKey", advanceKey);
                }
                // The three-argument hook is the one called here. For example, keyword "abc" with
                // filters {a=1} gives the JSON {"a":"1","advanceKey":"abc"}, in HashMap order.
                advancedSearchAction(search_key_word, commonSearchView
                                .getSearchFilterStr(searchConditionBaseLogic
                                        .getSearchConditionLable()),
                        new JSONObject(searchFilter).toString());
            }
            break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int WHAT, Object... arg) {
        // Messages from other senders are ignored.
        if (sender instanceof SearchConditionBaseLogic) {
            switch (WHAT) {
                // 搜索条件标签已更新
                case 1:
                    commonSearchView.setSearchConditionTypes(searchConditionBaseLogic.getSearchConditionLable());
                    commonSearchView.showSearchView();
                    isShowConfirmLayout(searchConditionBaseLogic.getSearchConditionLable());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Wraps one condition in a one-element list for refresh4Type; commonSearchView must already
     * exist.
     */
    protected void setOtherLinkSearchCondition(SearchCondition searchCondition) {
        List<SearchCondition> searchConditions = null;
        searchConditions = new ArrayList<SearchCondition>();
        searchConditions.add(searchCondition);
        commonSearchView.refresh4Type(searchConditions);

    }

    /**
     * 有搜索条件时显示高级搜索按钮，否则隐藏
     */
    private void isShowConfirmLayout(List<SearchConditionType> searchConditionTypes) {
        // A null or empty list hides the advance button.
        if (searchConditionTypes != null && !searchConditionTypes.isEmpty()) {
            binding.advanceSearch.setVisibility(View.VISIBLE);
        } else {
            binding.advanceSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the basic search never sets the logic; removing the listener stops
        // further messages to this closing activity.
        if (searchConditionBaseLogic != null) {
            searchConditionBaseLogic.removeListener(this);
            searchConditionBaseLogic.onDestory();
        }
    }
}
