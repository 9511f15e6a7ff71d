/*
 * Plain holder for response data: the body and error streams, the content length, the status code
 * and any exception caught.
 */
package com.privolin.common.net;

import java.io.InputStream;

public class RealResponse {
    public InputStream inputStream;
    public InputStream errorStream;
    public long contentLength;
    public int code;
    public Exception exception;
}
