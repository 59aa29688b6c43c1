/*
 * Fetches week, month and year temperature lists for a device from RestDataSoure and hands them to
 * MoreFragment's showWeekData, showMonthData or showYearData, with failures going to showError.
 * Each load method registers a restartable and starts it at once. All three chains filter the
 * server list the same way, keeping rows whose maxCentigrade is not "99.99" and whose
 * minCentigrade is not "-99", then apply RxUtil.defaultTransformer. The week chain is built in
 * fetchWeekData, while month and year build theirs inline.
 */
package com.mk.thermometer.main.presenter;

import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxUtil;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.model.TimeType;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.fragment.MoreFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Loads the week, month and year temperature lists for one device. Each range uses its own id (1,
 * 2 or 3), and the same number is passed in both calls of its method.
 */
public class MoreFragmentPresenter extends RxPresenter<MoreFragment> {
//-99和99.99为无效数据
	private Observable fetchWeekData(String deviceGuid){
		// Returns the filtered week list; a response in which every row is filtered out yields an
		// empty list, not an error.
		return RestDataSoure.getInstance().getCentigrade(TimeType.WEEK,deviceGuid)
				.compose(new RESTResultTransformerList<CentigradeModel>())
				.flatMap(new Func1<List<CentigradeModel>, Observable<List<CentigradeModel>>>() {
					@Override
					public Observable<List<CentigradeModel>> call(List<CentigradeModel> centigradeModelList) {
						// Comparison is on exact strings. Example: rows with max/min 37.1/36.2 and
						// 99.99/36.0 leave only the first row.
						List<CentigradeModel> mCentigradeModelList = new ArrayList<>();
						for (int i = 0; i < centigradeModelList.size(); i++)
							if (!centigradeModelList.get(i).maxCentigrade.equals("99.99")&&!centigradeModelList.get(i).minCentigrade.equals("-99"))
								mCentigradeModelList.add(centigradeModelList.get(i));
						return Observable.just(mCentigradeModelList);
					}
				})
				.compose(RxUtil.defaultTransformer());

	}
	public void loadWeek(final String deviceGuid) {
		// The factory captures deviceGuid from this call, so the guid used by the request is the
		// one last passed to loadWeek.
		restartableLatestCache(1,
				new Func0<Observable<List<CentigradeModel>>>() {
					@Override
					public Observable<List<CentigradeModel>> call() {
						return fetchWeekData(deviceGuid);
					}
				},
				new Action2<MoreFragment, List<CentigradeModel>>() {
					@Override
					public void call(MoreFragment fragment, List<CentigradeModel> centigradeModelList) {
						fragment.showWeekData( centigradeModelList);
					}
				}, new Action2<MoreFragment, Throwable>() {
					@Override
					public void call(MoreFragment fragment, Throwable throwable) {
						fragment.showError(throwable);
					}
				});
		start(1);
	}
	public void loadMonth(final String deviceGuid) {
		restartableLatestCache(2,
				new Func0<Observable<List<CentigradeModel>>>() {
					@Override
					public Observable<List<CentigradeModel>> call() {
						// Same request and filter as fetchWeekData but for TimeType.MONTH.
						return RestDataSoure.getInstance().getCentigrade(TimeType.MONTH,deviceGuid)
								.compose(new RESTResultTransformerList<CentigradeModel>())
								.flatMap(new Func1<List<CentigradeModel>, Observable<List<CentigradeModel>>>() {
									@Override
									public Observable<List<CentigradeModel>> call(List<CentigradeModel> centigradeModelList) {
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
				new Action2<MoreFragment, List<CentigradeModel>>() {
					@Override
					public void call(MoreFragment fragment, List<CentigradeModel> centigradeModelList) {
						// The month list is shown through its own view method, apart from the week
						// and year lists.
						fragment.showMonthData(centigradeModelList);
					}
				}, new Action2<MoreFragment, Throwable>() {
					@Override
					public void call(MoreFragment fragment, Throwable throwable) {
						fragment.showError(throwable);
					}
				});
		start(2);
	}
	public void loadYear(final String deviceGuid) {
		// The year range repeats the month chain with TimeType.YEAR; its errors also go to
		// showError.
		restartableLatestCache(3,
				new Func0<Observable<List<CentigradeModel>>>() {
					@Override
					public Observable<List<CentigradeModel>> call() {
						return RestDataSoure.getInstance().getCentigrade(TimeType.YEAR,deviceGuid)
								.compose(new RESTResultTransformerList<CentigradeModel>())
								.flatMap(new Func1<List<CentigradeModel>, Observable<List<CentigradeModel>>>() {
									@Override
									public Observable<List<CentigradeModel>> call(List<CentigradeModel> centigradeModelList) {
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
				new Action2<MoreFragment, List<CentigradeModel>>() {
					@Override
					public void call(MoreFragment fragment, List<CentigradeModel> centigradeModelList) {
						fragment.showYearData(centigradeModelList);
					}
				}, new Action2<MoreFragment, Throwable>() {
					@Override
					public void call(MoreFragment fragment, Throwable throwable) {
						fragment.showError(throwable);
					}
				});
		start(3);
	}


}
