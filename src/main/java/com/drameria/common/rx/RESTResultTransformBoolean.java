/*
 * Maps each RESTResult to true when it reports no error, and otherwise to an error carrying the
 * result's message, so callers only learn whether the request succeeded.
 */
package com.drameria.common.rx;

import com.drameria.common.exception.RestErrorException;
import com.drameria.common.net.result.RESTResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * 转换REST请求结果到验证结果
 */
public class RESTResultTransformBoolean implements Observable.Transformer<RESTResult, Boolean> {
    @Override
    public Observable<Boolean> call(Observable<RESTResult> restResultObservable) {
        return restResultObservable.flatMap(new Func1<RESTResult, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(RESTResult restResult) {
                if (!restResult.isHasError()) {
                    return Observable.just(true);
                }
                // String concatenation turns a null message into the text "null".
                return Observable.error(new RestErrorException(restResult.getMessage() + ""));
            }
        });
    }
}
