/*
 * Plain JUnit tests that run one server answer, parsed from JSON by Gson, through the four
 * RESTResult transformers and compare what each emits or fails with. answer builds the envelope
 * with a fixed message, result builds the inner object, and outcome subscribes and returns the
 * first error or the first value. all applies the transformers in the fixed order Model, List,
 * Data, Boolean, and the tests rely on that index order.
 */
package com.drameria.common.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drameria.common.exception.NotDataListException;
import com.drameria.common.exception.NotFoundDataException;
import com.drameria.common.exception.ResolveErrorException;
import com.drameria.common.exception.RestErrorException;
import com.drameria.common.net.result.RESTResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

/** The branches of the RESTResult transformers every REST answer of the app goes through. */
public class TransformerRulesTest {

    private static final Gson GSON = new Gson();

    /** An answer read by Gson, as the app's REST calls read the server's. */
    private static RESTResult<String> answer(boolean hasError, String result) {
        // result is spliced in as raw JSON; a null argument becomes the text null, so
        // answer(false, null) parses with no result object.
        return GSON.fromJson("{\"hasError\":" + hasError + ",\"message\":\"server says no\",\"result\":" + result + "}",
                new TypeToken<RESTResult<String>>() {}.getType());
    }

    private static String result(boolean hasData, List<String> list, int total, String data) {
        Map<String, Object> result = new HashMap<>();
        result.put("hasData", hasData);
        // model is present only when hasData is true, so model reads can be checked against that
        // flag.
        result.put("model", hasData ? "model" : null);
        result.put("list", list);
        result.put("total", total);
        result.put("data", data);
        return GSON.toJson(result);
    }

    /**
     * The sources are Observable.just chains, so subscribe completes before returning. Without an
     * error the stream must have completed, and get(0) throws if no value was emitted.
     */
    private static <T> Object outcome(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        if (!subscriber.getOnErrorEvents().isEmpty()) {
            return subscriber.getOnErrorEvents().get(0);
        }
        subscriber.assertCompleted();
        return subscriber.getOnNextEvents().get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] all(RESTResult<String> answer) {
        Observable<RESTResult<String>> source = Observable.just(answer);
        // A raw type is used because the Data and Boolean transformers are applied without a type
        // argument.
        Observable raw = source;
        return new Object[] {
                outcome(source.compose(new RESTResultTransformerModel<String>())),
                outcome(source.compose(new RESTResultTransformerList<String>())),
                outcome(raw.compose(new RESTResultTransformData())),
                outcome(raw.compose(new RESTResultTransformBoolean()))};
    }

    @Test
    public void aServerErrorWinsAndAMissingResultCannotBeRead() {
        // With hasError true, all four transformers fail with RestErrorException carrying the
        // server message, even though the result is full.
        for (Object failed : all(answer(true, result(true, Arrays.asList("a"), 1, "d")))) {
            assertTrue(failed instanceof RestErrorException);
            assertEquals("server says no", ((Throwable) failed).getMessage());
        }
        // With no result, the first three transformers cannot read it and fail with
        // ResolveErrorException, while the Boolean one still emits true.
        Object[] noResult = all(answer(false, null));
        for (int i = 0; i < 3; i++) {
            assertTrue(noResult[i] instanceof ResolveErrorException);
        }
        assertEquals(true, noResult[3]);
    }

    @Test
    public void anEmptyListCarriesTheTotalAndAFullOneIsEmitted() {
        // hasData false with total 0 fails with a NotDataListException whose total is 0. hasData
        // true with an empty list and total 12 fails the same way but carries 12. A non-empty list
        // is emitted as it is.
        Object none = outcome(Observable.just(answer(false, result(false, null, 0, null)))
                .compose(new RESTResultTransformerList<String>()));
        assertEquals(0, ((NotDataListException) none).getTotal());
        Object pastTheEnd = outcome(Observable.just(answer(false, result(true, new ArrayList<String>(), 12, null)))
                .compose(new RESTResultTransformerList<String>()));
        assertEquals(12, ((NotDataListException) pastTheEnd).getTotal());
        assertEquals(Arrays.asList("a", "b"), outcome(Observable.just(answer(false, result(true, Arrays.asList("a", "b"), 2, null)))
                .compose(new RESTResultTransformerList<String>())));
    }

    @Test
    public void aModelNeedsHasDataAndDataMustNotBeEmpty() {
        // hasData false with an empty data string makes both Model and Data fail with
        // NotFoundDataException. hasData true with data 36.5 returns the model and the data text.
        Object[] empty = all(answer(false, result(false, null, 0, "")));
        assertTrue(empty[0] instanceof NotFoundDataException);
        assertTrue(empty[2] instanceof NotFoundDataException);
        Object[] full = all(answer(false, result(true, null, 1, "36.5")));
        assertEquals("model", full[0]);
        assertEquals("36.5", full[2]);
    }
}
