package com.mivorio.dev73510.app192388;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ForceSkipInputStream extends FilterInputStream {
    
    public ForceSkipInputStream(final InputStream in) {
        super(in);
    }
    
    @Override
    public final long skip(final long n) throws IOException {
        long m = 0L;
        while (m < n) {
            long k = in.skip(n - m);
            if (k == 0) {
                // Underlying stream skipped nothing: read a single byte to make progress or detect EOF
                k = 1;
                if (read() < 0) {
                    break;
                }
            }
            m += k;
        }
        return m;
    }
}
