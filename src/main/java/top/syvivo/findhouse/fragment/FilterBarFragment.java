/*
 * Drives a filter bar of five check boxes, each opening a lazily built, cached popup that edits a
 * shared query map and then asks a listener to run a search. Choosing an option writes keys into
 * filterParams and calls confirmFilter, which marks the change confirmed, dismisses the popup and
 * calls SearchListener.doSearch. Dismissal runs onDismiss, which unchecks the bar box and rolls
 * back unconfirmed edits in the location and more-filter popups. setFilterTarget and
 * setSearchListener must be called before any popup is used, and initData must supply the inflater
 * before the first popup is built.
 */
package top.syvivo.findhouse.fragment;

import android.databinding.DataBindingUtil;

import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import app.network.request.AreaRequests;
import app.databinding.ButtonListBaseBinding;
import app.databinding.FilterCheckBoxesBinding;
import app.databinding.RadioListBaseBinding;
import app.core.network.HttpUploads;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.common.adapter.SimpleSingleChoiceAdapter;
import top.syvivo.common.base.MyBaseFragment;
import top.syvivo.common.itemdecoration.GridItemDecoration;
import top.syvivo.findhouse.R;
import top.syvivo.findhouse.adapter.DistrictAdapter;
import top.syvivo.findhouse.adapter.MoreFilterAdapter;
import top.syvivo.findhouse.adapter.SimpleFilterAdapter;
import top.syvivo.findhouse.bean.IArea;
import top.syvivo.findhouse.bean.MoreFilter;
import top.syvivo.findhouse.bean.SimpleFilter;
import top.syvivo.findhouse.bean.SubwayLine;
import top.syvivo.findhouse.bean.SubwaySite;

public class FilterBarFragment extends MyBaseFragment<FilterCheckBoxesBinding> implements CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Overlay view supplied by setFilterTarget; it fades in while a popup is open and is hidden
     * when the fade-out ends. Its parent must contain the search_bar view used for popup
     * placement.
     */
    public View barView;
    /**
     * Id of the check box whose popup is showing; -1 when none is open. Read by confirmFilter and
     * onDismiss, and reset to -1 at the end of onDismiss.
     */
    public int selectedMenuId = -1;

    /**
     * Popups keyed by the check box id that opens them, so each popup is built once and reused
     * with its selection state.
     */
    public SparseArray<PopupWindow> popupWindows = new SparseArray<>();

    /**
     * Query map owned by the caller and edited in place by every popup; a null option removes its
     * keys instead of storing null.
     */
    public Map<String, Object> filterParams;

    /**
     * Window y of the search bar, computed on the first showPopup; 0 means not yet measured.
     */
    public int popupOffsetY = 0;
    public SearchListener searchListener;
    public LayoutInflater inflater;
    public RecyclerView areaRecycler;
    public RadioListBaseBinding filterBinding;

    /**
     * Cached first-level lists for the two radio options; refilled only when null or empty.
     */
    public List<IArea> subwayLines;
    public List<IArea> areaList;
    /**
     * Second-level lists cached by first-level id, so reselecting an item skips the network
     * request.
     */
    public Map<Long, List<IArea>> subwayCache = new HashMap<>();
    public Map<Long, List<IArea>> areaCache = new HashMap<>();

    public RecyclerView priceRecycler;
    public RecyclerView moreRecycler;

    @Override
    public void initData() {
        inflater = LayoutInflater.from(getActivity());
    }

    /**
     * Snapshot of the four location keys taken on confirm; null values are kept so onDismiss can
     * tell an absent key from a changed one.
     */
    public Map<String, Object> savedParams = new HashMap<>();
    /**
     * Location popup state taken on confirm: radio button id, first-list position and second-list
     * position, with -1 meaning none.
     */
    public int[] savedChecks = {-1, -1, -1};
    public RecyclerView sortRecycler;
    /**
     * Set false each time a popup opens and true by confirmFilter; onDismiss rolls back location
     * edits only while it is false.
     */
    public boolean confirmed = false;

    @Override
    public void onClick(View v) {

    }

    /**
     * Called after every confirmed selection so the host can rerun its query with the updated
     * filterParams.
     */
    public interface SearchListener {
        void doSearch();
    }

    /**
     * Location popup with two radio options and a fixed height of top_cat_item_height; this
     * fragment handles their check changes in onCheckedChanged.
     */
    public final PopupWindow createTypePopup() {
        filterBinding = DataBindingUtil.inflate(inflater, R.layout.popwindow_filter_district, null, false);
        View root = filterBinding.getRoot();
        filterBinding.firstOption.setOnCheckedChangeListener(this);
        filterBinding.secondOption.setOnCheckedChangeListener(this);
        return new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.top_cat_item_height));
    }

    /**
     * Area option list; each value is a "min-max" string split into leaseMinArea and leaseMaxArea,
     * and null for the unlimited first entry.
     */
    public final PopupWindow createAreaPopup() {
        String[] array = new String[]{"不限", "0~100㎡", "100~200㎡", "200~300㎡", "300~500㎡", "500~1000㎡", "1000㎡以上"};
        Object[] paramValues = new Object[]{null, "0-100", "100-200", "200-300", "300-500", "500-1000", "1000-10000"};
        PopupWindow popupWindow = createOptionPopup(binding.firstCheckBox, "面积", array, paramValues, "leaseMinArea", "leaseMaxArea");
        areaRecycler = (RecyclerView) popupWindow.getContentView();
        return popupWindow;
    }

    /**
     * Grid popup for multi-choice filters; each MoreFilter gives a full-width header row followed
     * by its options at one span each, four per row. The first button applies, the second clears.
     */
    public final PopupWindow createMoreFilterPopup() {
        ButtonListBaseBinding moreFilterViewBinding = DataBindingUtil.inflate(inflater, R.layout.popwindow_filter_more, null, false);
        moreRecycler = moreFilterViewBinding.listView;

        final List<MoreFilter> dataList = buildMoreFilters();
        // Items are laid out across the screen width minus twice global_padding.
        int itemMargin = (int) (getResources().getDimension(R.dimen.global_padding) * 2);
        int windowWidth = DensityUtils.getScreenWidth(getActivity()) - itemMargin;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        // Walks the groups to classify a position, e.g. with 4 decoration and 2 model options: 0
        // is a header (span 4), 1 to 4 are items (span 1), 5 is a header and 6 to 7 are items. Any
        // position past the last group also gets 4.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int currentItem = 0;
                for (MoreFilter filter : dataList) {
                    if (position == currentItem)
                        return 4;
                    // 下标从0开始的所需增加的索引 +1
                    if (position <= (currentItem += filter.getDataArray().length))
                        return 1;
                    currentItem++;
                }
                return 4;
            }
        });
        moreRecycler.setLayoutManager(layoutManager);
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.double_global_padding);
        // The decoration needs each item's column within its own group rather than the adapter
        // position.
        moreRecycler.addItemDecoration(new GridItemDecoration(windowWidth, 4, R.dimen.more_filter_item_width, horizontalMargin) {
            @Override
            public int getPosition(int realPosition) {
                int group = dataList.size();
                int currentItem = 0;
                for (int i = 0; i < group; i++) {
                    MoreFilter data = dataList.get(i);
                    if (realPosition == currentItem)
                        return -1;
                    if (realPosition <= (currentItem += data.getDataArray().length)) {
                        // Converts the adapter position to an index inside the group, e.g.
                        // position 6: group 1 ends at currentItem 7, so 6 - 7 + 2 - 1 = 0, its
                        // first option. Headers return -1.
                        return realPosition - currentItem + data.getDataArray().length - 1;
                    }
                    currentItem++;
                }
                return -1;
            }
        });
        final MoreFilterAdapter adapter = new MoreFilterAdapter(dataList);
        moreRecycler.setAdapter(adapter);

        // Clears the checks in the adapter only; nothing is applied until the first button is
        // pressed.
        moreFilterViewBinding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clearChecked();
            }
        });

        // Tag false tells onDismiss that this change was applied, so it must not restore the saved
        // checks.
        moreFilterViewBinding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreRecycler.setTag(false);
                // applyParams writes the checked choices into filterParams; its returned map is
                // used only to decide whether the bar box looks selected.
                Map<String, Object> result = adapter.applyParams(filterParams);
                filterParams.remove("graphicModel");
                filterParams.remove("panorama");
                // The "model" choice is not sent as is but becomes two flags: a string containing
                // "0" sets graphicModel to 1 and one containing "1" sets panorama to 1. Both flags
                // are removed first so unchecked options do not linger.
                String model = String.valueOf(filterParams.remove("model"));
                if (!TextUtils.isEmpty(model)) {
                    if (model.contains("0"))
                        filterParams.put("graphicModel", 1);

                    if (model.contains("1"))
                        filterParams.put("panorama", 1);
                }
                binding.thirdCheckBox.setSelected(!result.isEmpty());
                confirmFilter();
            }
        });
        return new PopupWindow(moreFilterViewBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Groups for the more-filter grid: decoration type with values 0 to 3, and model with values 0
     * and 1. Each group is multi-choice.
     */
    public final List<MoreFilter> buildMoreFilters() {
        List<MoreFilter> list = new ArrayList<>();
        String[] decorateArray = new String[]{"豪华装修", "精装修", "简装修", "毛坯"};
        Object[] values = new Object[]{0, 1, 2, 3};

        MoreFilter decorate = new MoreFilter("decorateType", "装修", true, decorateArray, values);
        list.add(decorate);

        String[] durArray = new String[]{"真景三维", "室内全景"};
        Object[] durValues = new Object[]{0, 1};
        list.add(new MoreFilter("model", "真景", true, durArray, durValues));
        return list;
    }

    /**
     * Unit price options mapped to leaseMinPrice and leaseMaxPrice in the same way as area; the
     * list also gets a footer row from button_item_base.
     */
    public final PopupWindow createPricePopup() {
        String[] array = new String[]{"不限", "¥0~50", "¥50~80", "¥80~100", "¥100~150", "¥150~200", "¥200以上"};
        Object[] paramValues = new Object[]{null, "0-50", "50-80", "80-100", "100-150", "150-200", "200-1000"};
        PopupWindow popupWindow = createOptionPopup(binding.fourthCheckBox, "单价", array, paramValues, "leaseMinPrice", "leaseMaxPrice");
        priceRecycler = (RecyclerView) popupWindow.getContentView();
        View footer = inflater.inflate(R.layout.button_item_base, priceRecycler, false);
        SimpleFilterAdapter adapter = (SimpleFilterAdapter) priceRecycler.getAdapter();
        adapter.addFooterView(footer);
        return popupWindow;
    }

    /**
     * Sort options under one key; the null default label means the fifth box keeps its own text
     * after a choice.
     */
    public final PopupWindow createSortPopup() {
        String[] array = new String[]{"默认排序", "价格从高到低", "价格从低到高"};
        Object[] paramValues = new Object[]{null, "1", "2"};
        PopupWindow popupWindow = createOptionPopup(binding.fifthCheckBox, null, array, paramValues, "sort");
        sortRecycler = (RecyclerView) popupWindow.getContentView();
        return popupWindow;
    }

    /**
     * Shared builder for single-choice list popups. values must be at least as long as array. With
     * two keys, each non-null value must be a "min-max" String. Selecting an item updates
     * filterParams, the box text and its selected look, then confirms.
     */
    public final PopupWindow createOptionPopup(final CheckBox checkBox, final String defaultLabel, String[] array, Object[] values, final String ...paramKey) {
        final List<SimpleFilter> filters = new ArrayList<>();
        for (int i = 0; i < array.length; i++)
            filters.add(new SimpleFilter(array[i], values[i]));

        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.option_list_base, null);
        recycler.setAdapter(new SimpleFilterAdapter(filters, new SimpleSingleChoiceAdapter.OnItemSelectedListener<SimpleFilter>() {
            @Override
            public void onSelected(SimpleFilter newItem) {
                // One key stores the value itself; a null value (first entry) removes the key so
                // the search is not filtered by it.
                if (paramKey.length == 1) {
                    if (newItem.getValue() == null)
                        filterParams.remove(paramKey[0]);
                    else
                        filterParams.put(paramKey[0], newItem.getValue());
                } else {
                    if (newItem.getValue() == null) {
                        filterParams.remove(paramKey[0]);
                        filterParams.remove(paramKey[1]);
                    } else {
                        // e.g. "100-200" gives paramKey[0] = "100" and paramKey[1] = "200". Both
                        // are stored as strings.
                        String[] array = ((String) newItem.getValue()).split("-");
                        filterParams.put(paramKey[0], array[0]);
                        filterParams.put(paramKey[1], array[1]);
                    }
                }
                // Shows the chosen label on the box, or the default label when "unlimited" is
                // chosen. The box appears selected only while a real value is set.
                if (defaultLabel != null) {
                    checkBox.setText(newItem.getValue() == null ? defaultLabel : "" + newItem.getText());
                }
                checkBox.setSelected(newItem.getValue() != null);
                confirmFilter();
            }
        }));
        return new PopupWindow(recycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Switching radio options clears the keys of the chosen option, then shows its first-level
     * list from the cache or loads it. The second-level list is hidden until an item is picked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.first_option) {
                filterParams.remove("lineId");
                filterParams.remove("stationId");
                filterBinding.firstList.setVisibility(View.VISIBLE);
                filterBinding.secondList.setVisibility(View.GONE);
                // The loaded list is kept even if the user switched options meanwhile, but it is
                // shown only if the same option is still checked when the response arrives.
                if (subwayLines != null && !subwayLines.isEmpty())
                    setFirstLevelAdapter(subwayLines);
                else
                    AreaRequests.loadAreaList(new HttpUploads.ListCallBack<IArea>() {
                        @Override
                        public void onGetDataListData(List<IArea> dataList) {
                            subwayLines = dataList;
                            if (filterBinding.filterGroup.getCheckedRadioButtonId() == R.id.first_option) {
                                setFirstLevelAdapter(dataList);
                            }
                        }
                    });
            }

            if (buttonView.getId() == R.id.second_option) {
                filterParams.remove("areaId");
                filterParams.remove("businessCircleId");
                filterBinding.firstList.setVisibility(View.VISIBLE);
                filterBinding.secondList.setVisibility(View.GONE);
                if (areaList != null && !areaList.isEmpty())
                    setFirstLevelAdapter(areaList);
                else
                    AreaRequests.loadSubwayLineList(new HttpUploads.ListCallBack<IArea>() {
                        @Override
                        public void onGetDataListData(List<IArea> dataList) {
                            areaList = dataList;
                            if (filterBinding.filterGroup.getCheckedRadioButtonId() == R.id.second_option) {
                                FilterBarFragment.this.areaList = dataList;
                                setFirstLevelAdapter(dataList);
                            }
                        }
                    });
            }
        }
    }

    /**
     * Shows a first-level list. Picking an item stores its id as lineId or areaId, depending on
     * whether it is a SubwayLine, and fills the second level from cache or network. An id of -1
     * clears the location filter and confirms at once.
     */
    public final void setFirstLevelAdapter(List<IArea> dataList) {
        final DistrictAdapter adapter = new DistrictAdapter(dataList, new SimpleSingleChoiceAdapter.OnItemSelectedListener<IArea>() {
            @Override
            public void onSelected(IArea newItem) {
                long id = newItem.getId();
                boolean isSubway = newItem instanceof SubwayLine;
                String param1 = isSubway ? "lineId" : "areaId";
                String param2 = isSubway ? "stationId" : "businessCircleId";
                filterParams.put(param1, id);
                // For id -1 the key put just above is removed again, together with the
                // second-level key. The second list is emptied and the box returns to its plain
                // "位置" label.
                if (id == -1) {
                    filterParams.remove(param1);
                    filterParams.remove(param2);
                    SimpleSingleChoiceAdapter<IArea> adapter2 = (DistrictAdapter) filterBinding.secondList.getAdapter();
                    if (adapter2 != null)
                        adapter2.setNewData(null);
                    filterBinding.secondList.setVisibility(View.GONE);
                    binding.secondCheckBox.setText("位置");
                    binding.secondCheckBox.setSelected(false);
                    confirmFilter();
                } else {
                    filterBinding.secondList.setVisibility(View.VISIBLE);
                    // Cache map picked by item type. The request callback stores into it, so later
                    // clicks on the same id are served synchronously.
                    final Map<Long, List<IArea>> map = isSubway ? areaCache : subwayCache;
                    List<IArea> list = map.get(id);
                    if (list == null) {
                        HttpUploads.ListCallBack<IArea> callBack = new HttpUploads.ListCallBack<IArea>() {
                            @Override
                            public void onGetDataListData(List<IArea> dataList) {
                                map.put(id, dataList);
                                // The tag holds the id clicked last, so a slow response for an
                                // earlier click does not replace the list of a newer one. The
                                // radio group must also still be on the option this condition
                                // pairs with the item's type.
                                if ((long)filterBinding.firstList.getTag() == id &&
                                        (isSubway && filterBinding.filterGroup.getCheckedRadioButtonId() == R.id.second_option ||
                                                (!isSubway && filterBinding.filterGroup.getCheckedRadioButtonId() == R.id.first_option)))
                                    setSecondLevelAdapter(dataList);
                            }
                        };
                        // Set before the request so the callback can compare against the latest
                        // click.
                        filterBinding.firstList.setTag(id);
                        if (isSubway)
                            AreaRequests.loadSubwayStations(id, callBack);
                        else
                            AreaRequests.loadBusinessCircles(id, callBack);
                    } else
                        setSecondLevelAdapter(list);
                }
            }
        });
        filterBinding.firstList.setAdapter(adapter);
    }

    /**
     * Shows the second-level list; picking an item stores stationId or businessCircleId, depending
     * on whether it is a SubwaySite, relabels the box and confirms.
     */
    public final void setSecondLevelAdapter(List<IArea> dataList) {
        final DistrictAdapter adapter = new DistrictAdapter(dataList, new SimpleSingleChoiceAdapter.OnItemSelectedListener<IArea>() {
            @Override
            public void onSelected(IArea newItem) {
                String param = newItem instanceof SubwaySite ? "stationId" : "businessCircleId";
                filterParams.put(param, newItem.getId());
                // An id of -1 means the whole first-level item: the key is removed again and the
                // box shows the first-level item's name instead. The box stays selected either
                // way.
                if (newItem.getId() != -1) {
                    binding.secondCheckBox.setText(newItem.getName());
                } else {
                    filterParams.remove(param);
                    DistrictAdapter adapter2 = (DistrictAdapter) filterBinding.firstList.getAdapter();
                    binding.secondCheckBox.setText(adapter2.getSelectedItem().getName());
                }
                binding.secondCheckBox.setSelected(true);
                confirmFilter();
            }
        });
        filterBinding.secondList.setAdapter(adapter);
    }

    /**
     * Commits the current choice: the confirmed flag keeps onDismiss from rolling it back.
     * dismiss() runs onDismiss before the search starts.
     */
    public final void confirmFilter() {
        confirmed = true;
        // Only the location popup spans several keys and two lists, so only it needs a snapshot to
        // restore on a later cancel.
        if (selectedMenuId == R.id.first_label) {

            savedParams.clear();
            String[] array = new String[]{"lineId", "stationId", "areaId", "businessCircleId"};
            for (int i = 0; i < array.length; i++) {
                String p = array[i];
                savedParams.put(p, filterParams.get(p));
            }
            DistrictAdapter adapter1 = (DistrictAdapter) filterBinding.firstList.getAdapter();
            DistrictAdapter adapter2 = (DistrictAdapter) filterBinding.secondList.getAdapter();
            savedChecks[0] = filterBinding.filterGroup.getCheckedRadioButtonId();
            savedChecks[1] = adapter1 == null ? -1 : adapter1.getSelectedPosition();
            savedChecks[2] = adapter2 == null ? -1 : adapter2.getSelectedPosition();
        }
        // Assumes a popup is open; selectedMenuId must still be a key of popupWindows here.
        popupWindows.get(selectedMenuId).dismiss();
        searchListener.doSearch();
    }

    /**
     * Checking any bar box opens its popup; unchecking is done by onDismiss, so an uncheck event
     * is ignored here.
     */
    @Override
    public void initListener() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showPopup(buttonView.getId());
                }
            }
        };
        binding.secondCheckBox.setOnCheckedChangeListener(listener);
        binding.firstCheckBox.setOnCheckedChangeListener(listener);
        binding.fourthCheckBox.setOnCheckedChangeListener(listener);
        binding.thirdCheckBox.setOnCheckedChangeListener(listener);
        binding.fifthCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Opens the popup for a bar box, creating and configuring it on first use. It then positions
     * it at the search bar's y, fades in the overlay and records which menu is open.
     */
    public void showPopup(int id) {
        // A new session starts unconfirmed, so closing without choosing rolls back.
        confirmed = false;
        PopupWindow popupWindow = popupWindows.get(id);
        if (popupWindow == null) {
            switch (id) {
                case R.id.first_check: // firstCheckBox
                    popupWindow = createAreaPopup();
                    break;
                case R.id.first_label: // secondCheckBox
                    popupWindow = createTypePopup();
                    break;
                case R.id.second_label: // fourthCheckBox, which the price popup marks
                    popupWindow = createPricePopup();
                    break;
                case R.id.second_check: // thirdCheckBox, which the more popup marks
                    popupWindow = createMoreFilterPopup();
                    break;
                case R.id.fifth_check: // fifthCheckBox
                    popupWindow = createSortPopup();
                    break;
                default:
                    return;
            }
            // Outside touch plus a background drawable lets a tap outside the popup dismiss it.
            // Every dismissal reaches onDismiss through this listener.
            popupWindow.setAnimationStyle(R.style.popup_window_anim);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setBackgroundDrawable(new PaintDrawable());
            popupWindows.put(id, popupWindow);
        }
        // Measured lazily because the search bar has no window position until it is laid out.
        if (popupOffsetY == 0) {
            int[] location = new int[2];
            ViewGroup parent = (ViewGroup) barView.getParent();
            View topBar = parent.findViewById(R.id.search_bar);
            topBar.getLocationInWindow(location);
            popupOffsetY = location[1];
        }
        // Saves the current checks and sets the tag so a close without applying can restore them.
        if (id == R.id.second_check) {
            moreRecycler.setTag(true);
            ((MoreFilterAdapter) moreRecycler.getAdapter()).saveChecked();
        }
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, popupOffsetY);
        barView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_alpha_in);
        barView.startAnimation(animation);

        // Set after showing, so confirmFilter and onDismiss know which popup is open.
        selectedMenuId = id;

    }

    /**
     * Runs on every popup close, whether confirmed or cancelled. It fades out the overlay and
     * unchecks the bar box, then reverts unconfirmed location or more-filter edits.
     */
    @Override
    public void onDismiss() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_alpha_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                barView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        barView.startAnimation(animation);
        // findView looks up the box by the open menu id, so this id must be a check box in this
        // layout.
        final CheckBox cb = (CheckBox) findView(selectedMenuId);
        cb.setChecked(false);
        // Taps are ignored for 100 ms so a touch arriving right after the dismissal does not
        // re-check the box and reopen the popup.
        cb.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cb.setEnabled(true);
            }
        }, 100);

        // Cancelled location edits are restored from the snapshot taken by the last confirmFilter.
        if (selectedMenuId == R.id.first_label) {
            if (!confirmed) {
                String[] array = new String[]{"lineId", "stationId", "areaId", "businessCircleId"};
                boolean isChanged = false;
                for (String p : array) {
                    // Compares each key with the snapshot by reference; one difference is enough
                    // to trigger a full restore.
                    if (filterParams.get(p) != savedParams.get(p)) {
                        isChanged = true;
                        break;
                    }
                }
                if (isChanged) {
                    // putAll copies the snapshot's null entries too, so the loop below removes
                    // them to keep absent keys absent.
                    filterParams.putAll(savedParams);
                    for (String p : array) {
                        if (filterParams.get(p) == null)
                            filterParams.remove(p);
                    }
                    // Rechecking the radio button fires onCheckedChanged, which rebuilds the
                    // first-level list for that option.
                    filterBinding.filterGroup.check(savedChecks[0]);
                    DistrictAdapter adapter1 = (DistrictAdapter) filterBinding.firstList.getAdapter();
                    DistrictAdapter adapter2 = (DistrictAdapter) filterBinding.secondList.getAdapter();
                    // -1 means no radio option was checked at the last confirm, so both lists are
                    // emptied and hidden.
                    if (savedChecks[0] == -1) {
                        if (adapter1 != null)
                            adapter1.setNewData(null);
                        filterBinding.firstList.setVisibility(View.GONE);
                        if (adapter2 != null)
                            adapter2.setNewData(null);
                        filterBinding.secondList.setVisibility(View.GONE);
                    } else {
                        // Position 0 is treated as the first-level entry without a second level,
                        // so the second list is hidden.
                        adapter1.setSelectedPosition(savedChecks[1]);
                        if (savedChecks[1] == 0) {
                            if (adapter2 != null)
                                adapter2.setNewData(null);
                            filterBinding.secondList.setVisibility(View.GONE);
                        } else {
                            // Replays the click on the saved first-level item to rebuild the
                            // second list. With a cached list this swaps in a new adapter at once,
                            // so the adapter is fetched again before its position is restored.
                            adapter1.setOnItemClick(null, savedChecks[1]);
                            adapter2 = (DistrictAdapter) filterBinding.secondList.getAdapter();
                            adapter2.setSelectedPosition(savedChecks[2]);
                        }
                    }
                }
            }
        } else if (selectedMenuId == R.id.second_check) {
            // Still true means the apply button was not pressed since opening, so the checks saved
            // in showPopup are put back.
            if (((Boolean) moreRecycler.getTag())) {
                MoreFilterAdapter adapter = (MoreFilterAdapter) moreRecycler.getAdapter();
                adapter.restoreChecked();
            }
        }

        // Marks that no popup is open.
        selectedMenuId = -1;
    }

    /**
     * Must be called before any popup is opened: the overlay view is needed for placement and
     * animation, and the map receives every filter edit.
     */
    public void setFilterTarget(View barView, Map<String, Object> filterParams) {
        this.barView = barView;
        this.filterParams = filterParams;
    }

    /**
     * The listener is called after each confirmed choice; with none set, confirmFilter fails after
     * dismissing the popup.
     */
    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_bar;
    }

}
