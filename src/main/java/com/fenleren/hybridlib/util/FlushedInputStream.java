/*
 * Wraps a stream so that skip keeps going until it reaches the requested count. When the inner
 * skip returns 0, one byte is read to tell a stalled stream from the end of input.
 */
package com.fenleren.hybridlib.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            // For example, with n=100 the first skip moves 60 and the second moves 0; the read
            // then gets a byte, the total becomes 61, and the next skip asks for 39. At end of
            // input the method returns less than n.
            if (bytesSkipped == 0L) {
                int b = read();
                if (b < 0) {
                    break;
                } else {
                    bytesSkipped = 1;
                }
            }
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
