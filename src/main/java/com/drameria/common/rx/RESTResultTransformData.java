/*
 * Unwraps each RESTResult into the data string of its inner result, turning every failure into an
 * error signal instead. The checks run in order. A reported error gives RestErrorException, a
 * missing inner result gives ResolveErrorException, and a null or empty data string gives
 * NotFoundDataException. Only a non-empty string is emitted.
 */
package com.drameria.common.rx;

import com.drameria.common.exception.NotFoundDataException;
import com.drameria.common.exception.ResolveErrorException;
import com.drameria.common.exception.RestErrorException;
import com.drameria.common.net.result.RESTResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * 转换RESTResult请求结果到String数据
 */
public class RESTResultTransformData implements Observable.Transformer<RESTResult, String> {

    @Override
    public Observable<String> call(Observable<RESTResult> restResultObservable) {
        return restResultObservable.flatMap(new Func1<RESTResult, Observable<String>>() {
            @Override
            public Observable<String> call(RESTResult restResult) {
                Observable<String> observable = null;
                if (!restResult.isHasError()) {
                    if (restResult.getResult() != null) {
                        String data = restResult.getResult().getData();
                        // Null and empty data are treated alike, so subscribers never receive an
                        // empty string through onNext.
                        if (data == null || data.equals("")) {
                            observable = Observable.error(new NotFoundDataException("data is null"));
                        } else {
                            observable = Observable.just(data);
                        }
                    } else {
                        observable = Observable.error(new ResolveErrorException("result is null"));
                    }
                } else {
                    observable = Observable.error(new RestErrorException(restResult.getMessage() + ""));
                }
                return observable;
            }
        });
    }
}
