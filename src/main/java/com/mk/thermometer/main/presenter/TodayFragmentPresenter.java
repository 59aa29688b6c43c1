/*
 * Loads today's temperature rows for one device terminal and shows them in TodayFragment.
 * loadToday registers a factory that requests TimeType.TODAY data, drops rows marked invalid and
 * applies RxUtil.defaultTransformer, then starts it; results go to showTodayData and errors to
 * showError.
 */
package com.mk.thermometer.main.presenter;

import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxUtil;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.model.TimeType;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.fragment.TodayFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Presenter for today's temperature list of one device terminal. It uses id 1 in both calls.
 */
public class TodayFragmentPresenter extends RxPresenter<TodayFragment>{


	public void loadToday(final String deviceTerminalGuid) {
		restartableLatestCache(1,
				new Func0<Observable<List<CentigradeModel>>>() {
					@Override
					public Observable<List<CentigradeModel>> call() {
						// The terminal guid is fixed from the loadToday call that built this
						// factory.
						return RestDataSoure.getInstance().getCentigrade(TimeType.TODAY,deviceTerminalGuid)
								.compose(new RESTResultTransformerList<CentigradeModel>())
                                .flatMap(new Func1<List<CentigradeModel>, Observable<List<CentigradeModel>>>() {
									@Override
									public Observable<List<CentigradeModel>> call(List<CentigradeModel> centigradeModelList) {
										// A row is dropped when maxCentigrade equals "99.99" or
										// minCentigrade equals "-99". If every row is dropped, an
										// empty list still reaches showTodayData.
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
				new Action2<TodayFragment, List<CentigradeModel>>() {
					@Override
					public void call(TodayFragment fragment, List<CentigradeModel> centigradeModelList) {
						fragment.showTodayData(centigradeModelList);
					}
				}, new Action2<TodayFragment, Throwable>() {
					@Override
					public void call(TodayFragment fragment, Throwable throwable) {
						// Failures from the request or the list transformer reach the fragment
						// here instead of showTodayData.
						fragment.showError(throwable);
					}
				});
		start(1);
	}



}
