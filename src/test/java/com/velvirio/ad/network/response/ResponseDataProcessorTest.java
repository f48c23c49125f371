package com.velvirio.ad.network.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResponseDataProcessorTest {

    private static Exception failure(ResponseDataProcessor<String> processor, int code) {
        try {
            processor.apply(new EagleeeResponse<>(code, "desc " + code, "data"));
        } catch (Exception e) {
            return e;
        }
        fail("code " + code + " passed");
        return null;
    }

    @Test
    public void successGivesTheDataAndNoDataFailsUnlessTheCallerAcceptsIt() throws Exception {
        assertEquals("data", new ResponseDataProcessor<String>().apply(new EagleeeResponse<>(1000, "ok", "data")));

        Exception noData = failure(new ResponseDataProcessor<>(), 2701);
        assertSame(ResponseException.class, noData.getClass());
        assertEquals("desc 2701", noData.getMessage());

        ResponseDataProcessor<String> accepting = ResponseDataProcessor.create(() -> "empty");
        assertEquals("empty", accepting.apply(new EagleeeResponse<>(2701, "no data")));
        assertEquals("empty", accepting.apply(new EagleeeResponse<>(1000, "ok", null)));
    }

    @Test
    public void tokenCodesRaiseTheirOwnErrorsAndOtherCodesAResponseError() {
        ResponseDataProcessor<String> processor = new ResponseDataProcessor<>();
        for (int code : new int[]{5002, 5658}) {
            InvalidTokenException e = (InvalidTokenException) failure(processor, code);
            assertTrue(e.isAccessTokenException());
            assertFalse(e.isRefreshTokenException());
        }
        for (int code : new int[]{5657, 5659}) {
            InvalidTokenException e = (InvalidTokenException) failure(processor, code);
            assertTrue(e.isRefreshTokenException());
        }
        Exception other = failure(processor, 2000);
        assertSame(ResponseException.class, other.getClass());
        assertEquals(2000, ((ResponseException) other).mResponse.getCode());
    }
}
