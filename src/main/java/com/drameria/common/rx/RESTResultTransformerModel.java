/*
 * Unwraps each RESTResult into the single model object of its inner result. A reported error
 * becomes RestErrorException, and a missing inner result becomes ResolveErrorException. A false
 * has-data flag becomes NotFoundDataException carrying the server message.
 */
package com.drameria.common.rx;

import com.drameria.common.exception.NotFoundDataException;
import com.drameria.common.exception.ResolveErrorException;
import com.drameria.common.exception.RestErrorException;
import com.drameria.common.net.result.RESTResult;
import com.drameria.common.net.result.Result;

import rx.Observable;
import rx.functions.Func1;

/**
 * 转换RESTRequest请求结果到单个实体类
 */
public class RESTResultTransformerModel<E> implements Observable.Transformer<RESTResult<E>, E> {

    @Override
    public Observable<E> call(final Observable<RESTResult<E>> restResultObservable) {
        return restResultObservable.flatMap(new Func1<RESTResult<E>, Observable<E>>() {
            @Override
            public Observable<E> call(RESTResult<E> restResult) {
                Observable<E> observable = null;
                if (!restResult.isHasError()) {
                    if (restResult.getResult() != null) {
                        if (restResult.getResult().isHasData()) {
                            Result<E> result = restResult.getResult();
                            // Unlike the list and string transformers, this one does not check the
                            // model itself; whatever getModel returns is emitted once the has-data
                            // flag is set.
                            observable = Observable.just(result.getModel());
                        } else {
                            // The message comes from the outer RESTResult, not from the inner
                            // result.
                            observable = Observable.error(new NotFoundDataException(restResult.getMessage() + ""));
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
