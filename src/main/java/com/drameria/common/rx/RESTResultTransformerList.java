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
            public Observable<List<E>> call(RESTResult<E> mrestResult) {
                Observable<List<E>> o = null;
                // Order matters: a REST error wins over a missing result, which becomes
                // ResolveErrorException without a message.
                if (!mrestResult.isHasError()) {
                    if (mrestResult.getResult() != null) {
                        Result<E> result = mrestResult.getResult();
                        // hasData false and a null or empty list both raise NotDataListException
                        // carrying the total, so an empty page arrives as an error, never as an
                        // empty list.
                        if (mrestResult.getResult().isHasData()) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                o = Observable.just(result.getList());
                            } else {
                                o = Observable.error(new NotDataListException(mrestResult.getMessage() + "", result.getTotal()));
                            }
                        } else {
                            o = Observable.error(new NotDataListException(mrestResult.getMessage() + "", result.getTotal()));
                        }

                    } else {
                        o = Observable.error(new ResolveErrorException());
                    }
                } else {
                    o = Observable.error(new RestErrorException(mrestResult.getMessage() + ""));
                }
                return o;
            }
        });
    }
}
