/*
 * Unwraps each RESTResult into the list held by its inner result, or fails the stream with a typed
 * exception. A reported error gives RestErrorException, and a missing inner result gives
 * ResolveErrorException. A false has-data flag, or a null or empty list, gives
 * NotDataListException. Only a list with at least one element reaches subscribers, so an empty
 * page arrives through onError rather than onNext.
 */
package com.drameria.common.rx;

import com.drameria.common.exception.NotDataListException;
import com.drameria.common.exception.ResolveErrorException;
import com.drameria.common.exception.RestErrorException;
import com.drameria.common.net.result.RESTResult;
import com.drameria.common.net.result.Result;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 转换RESTRequest请求结果到List数据
 */
public class RESTResultTransformerList<E> implements Observable.Transformer<RESTResult<E>, List<E>> {
    @Override
    public Observable<List<E>> call(Observable<RESTResult<E>> restResultObservable) {
        return restResultObservable.flatMap(new Func1<RESTResult<E>, Observable<List<E>>>() {
            @Override
            public Observable<List<E>> call(RESTResult<E> restResult) {
                Observable<List<E>> observable = null;
                if (!restResult.isHasError()) {
                    if (restResult.getResult() != null) {
                        Result<E> result = restResult.getResult();
                        if (restResult.getResult().isHasData()) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                observable = Observable.just(result.getList());
                            } else {
                                // Carries the server message and the result's total count, so a
                                // caller can still read the total when the page has no items; the
                                // no-data branch below builds the same exception.
                                observable = Observable.error(new NotDataListException(restResult.getMessage() + "", result.getTotal()));
                            }
                        } else {
                            observable = Observable.error(new NotDataListException(restResult.getMessage() + "", result.getTotal()));
                        }

                    } else {
                        observable = Observable.error(new ResolveErrorException());
                    }
                } else {
                    observable = Observable.error(new RestErrorException(restResult.getMessage() + ""));
                }
                return observable;
            }
        });
    }
}
