/*
 * Loads yesterday's temperature rows for one device terminal and shows them in YesterdayFragment.
 * loadYesterday registers a factory that requests TimeType.YESTER_DAY data, filters out invalid
 * rows and applies RxUtil.defaultTransformer, then starts it; the list goes to showYesterdayData
 * and any error to showError.
 */
package com.mk.thermometer.main.presenter;

import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxUtil;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.model.TimeType;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.fragment.YesterdayFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Presenter for yesterday's temperature list of one device terminal. It uses id 1 in both calls.
 */
public class YesterdayFragmentPresenter extends RxPresenter<YesterdayFragment>{


	public void loadYesterday(String guid) {
		restartableLatestCache(1,
				new Func0<Observable<List<CentigradeModel>>>() {
					@Override
					public Observable<List<CentigradeModel>> call() {
						// guid is captured from the loadYesterday call, so the request always uses
						// the terminal passed there.
						return RestDataSoure.getInstance().getCentigrade(TimeType.YESTER_DAY,guid)
								.compose(new RESTResultTransformerList<CentigradeModel>())
								.flatMap(new Func1<List<CentigradeModel>, Observable<List<CentigradeModel>>>() {
									@Override
									public Observable<List<CentigradeModel>> call(List<CentigradeModel> centigradeModelList) {
										// Rows are kept only when maxCentigrade is not "99.99" and
										// minCentigrade is not "-99". Example: three rows with one
										// marked 99.99 give a list of two.
										List<CentigradeModel> mCentigradeModelList = new ArrayList<>();
										for (int i = 0; i < centigradeModelList.size(); i++)
											if (!centigradeModelList.get(i).maxCentigrade.equals("99.99")&&!centigradeModelList.get(i).minCentigrade.equals("-99"))
												mCentigradeModelList.add(centigradeModelList.get(i));
										return Observable.just(mCentigradeModelList);
									}
								})
								.compose(RxUtil.defaultTransformer());

					}
				},
				new Action2<YesterdayFragment, List<CentigradeModel>>() {
					@Override
					public void call(YesterdayFragment fragment, List<CentigradeModel> centigradeModelList) {
						fragment.showYesterdayData(centigradeModelList);
					}
				}, new Action2<YesterdayFragment, Throwable>() {
					@Override
					public void call(YesterdayFragment fragment, Throwable throwable) {
                        // Request and transformer errors end here, and showYesterdayData is not
                        // called for them.
                        fragment.showError(throwable);
					}
				});
		start(1);
	}


}
