/*
 * Shows a three-level area picker built from a JSON asset. The asset is read and parsed by Gson on
 * an IO thread. On the main thread the resulting tree of CityVo objects is flattened into name
 * lists indexed in parallel, and a bottom options picker with two or three levels is built, styled
 * and shown. When the user confirms, the chosen indexes are mapped back to the CityVo objects of
 * the same tree and passed to the listener.
 */
package com.draremex.academy.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draremex.academy.databean.CityVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;
import io.reactivex.schedulers.Schedulers;
import com.bigkoo.pickerview.OptionsPickerView;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CityPickerUtil {


    /**
     * Returns at once; the picker appears later on the main thread. With isFullAddress false only
     * two levels are shown, and the third object passed to the listener stays null.
     */
    public static void showCityPicker(final Activity activity, final boolean isFullAddress, final CitySelectedListener citySelectedListener) {

        try {
            // A null activity does nothing, and the listener is never called.
            if(activity!=null) {
                Observable.create(new ObservableOnSubscribe<List<CityVo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<CityVo>> emitter) throws Exception {
                        // The finally block closes this reader whether or not Gson manages to
                        // parse the data.
                        InputStreamReader inputStreamReader = new InputStreamReader(activity.getAssets().open("new_area.json"), "utf-8");
                        // The anonymous TypeToken subclass captures the generic list type, so Gson
                        // builds CityVo elements.
                        Type type = new TypeToken<ArrayList<CityVo>>() {
                        }.getType();
                        List<CityVo> dataList;
                        try {
                            dataList = new Gson().fromJson(inputStreamReader, type);
                        } finally {
                            inputStreamReader.close();
                        }
                        emitter.onNext(dataList);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<CityVo>>() {
                    @Override
                    public void accept(final List<CityVo> finalDataList) {
                        // The list arrives after an asynchronous read, so an activity that is
                        // finishing by then gets no picker. A result that ListUtils.isEmpty
                        // reports as empty also shows nothing.
                        if (activity.isFinishing() || ListUtils.isEmpty(finalDataList)) {
                            return;
                        }
                        final List<String> firstOptionsList = new ArrayList<>();
                        final List<List<String>> secondOptionsList = new ArrayList<>();
                        final List<List<List<String>>> thirdOptionsList = new ArrayList<>();

                        // Builds parallel lists: secondOptionsList.get(i) holds the child names of
                        // top entry i, and thirdOptionsList.get(i).get(j) holds the names under
                        // its child j. This is the shape setPicker expects.
                        for (CityVo vo : finalDataList) {
                            firstOptionsList.add(vo.getName());
                            List<String> secondList = new ArrayList<>();
                            List<List<String>> thirdList = new ArrayList<>();
                            secondOptionsList.add(secondList);
                            thirdOptionsList.add(thirdList);
                            for (CityVo cityVo : vo.getChildArea()) {
                                secondList.add(cityVo.getName());
                                List<CityVo> arrayList = cityVo.getChildArea();
                                List<String> thirdData = new ArrayList<>();
                                // The inner list is added even when the child has no children,
                                // which keeps index j of the third level aligned with secondList.
                                thirdList.add(thirdData);
                                if (ListUtils.isNotEmpty(arrayList)) {
                                    for (CityVo areaVo : arrayList) {
                                        thirdData.add(areaVo.getName());
                                    }
                                } else {
                                    // Logs and leaves that third-level list empty.
                                    Ln.e("null");
                                }
                            }
                        }
                        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // The indexes refer to the same finalDataList the name lists were
                                // built from, so a pick maps straight back: options1 2 with
                                // options2 0 selects the first child of the third top-level entry.
                                CityVo firstVo = ListUtils.get(finalDataList, options1);
                                CityVo secondVo = null;
                                CityVo thirdVo = null;
                                if (firstVo != null) {
                                    secondVo = ListUtils.get(firstVo.getChildArea(), options2);
                                    // In the two-level picker options3 is ignored and thirdVo
                                    // stays null.
                                    if (secondVo != null && isFullAddress) {
                                        thirdVo = ListUtils.get(secondVo.getChildArea(), options3);
                                    }
                                }
                                if (citySelectedListener != null) {
                                    citySelectedListener.onCitySelected(firstVo, secondVo, thirdVo);
                                }
                            }
                        }).setSubmitText("确定")//确定按钮文字
                                .setCancelText("取消")//取消按钮文字
                                .setTitleText("")//标题
                                .setTitleBgColor(activity.getResources().getColor(R.color.list_background_color))//标题背景颜色 Night mode
                                .setSubmitTextSize(14)//确定按钮文字大小
                                .setCancelTextSize(15)//取消按钮文字大小
                                .setSubmitColor(activity.getResources().getColor(R.color.text_title_color))//确定按钮文字颜色
                                .setCancelColor(activity.getResources().getColor(R.color.text_title_color))//取消按钮文字颜色
                                .setLineSpacing(2f)
                                .build();

                        try {
                            // Reads a private field by name from the picker's runtime class. If
                            // the field is absent or not a RelativeLayout, the exception is logged
                            // and the picker keeps its default header.
                            Field rv_top_bar = optionsPickerView.getClass().getDeclaredField("rv_top_bar");
                            rv_top_bar.setAccessible(true);
                            RelativeLayout topBarView = (RelativeLayout) rv_top_bar.get(optionsPickerView);
                            topBarView.setBackground(activity.getResources().getDrawable(R.drawable.picker_header_bg));
                        } catch (Exception e) {
                            Ln.e(e);
                        }

                        // With three lists the third column's items depend on the first two
                        // choices.
                        if (isFullAddress) {
                            optionsPickerView.setPicker(firstOptionsList, secondOptionsList, thirdOptionsList);//三级选择器
                        } else {
                            optionsPickerView.setPicker(firstOptionsList, secondOptionsList);
                        }
                        optionsPickerView.show();
                    }
                });
            }
        } catch (Exception e) {
            // This catch covers only building and subscribing the chain. The work inside subscribe
            // and accept runs later, on other threads.
            Ln.e(e);
        }
    }

    /**
     * Receives the chosen entries from the top level down. secondCity is null when firstCity is
     * null, and thirdVCity is null when secondCity is null or when only two levels are shown.
     */
    public interface CitySelectedListener {

        public void onCitySelected(CityVo firstCity, CityVo secondCity, CityVo thirdVCity);

    }

}
