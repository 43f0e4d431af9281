/*
 * Downloads an image from a URL and decodes it into a Bitmap. It returns null when the URL is
 * malformed, the connection fails or decoding gives nothing; all exceptions are swallowed. The
 * response stream is wrapped so that skip calls made while decoding keep advancing until the
 * requested count is reached or the stream ends.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloader {
    private static final String TAG = BitmapDownloader.class.getName();
    
    public static Bitmap loadBitmap(final String url) {
        return fetchBitmap(url);
    }
    
    private static Bitmap fetchBitmap(final String url) {
        Bitmap result = null;
        InputStream in = null;
        InputStream bis = null;
        try {
            final URLConnection connection = new URL(url).openConnection();
            connection.connect();
            in = connection.getInputStream();
            // ForceSkipInputStream retries a skip that moved zero bytes by reading one byte, so
            // the decoder's skips are not cut short.
            bis = new ForceSkipInputStream(in);
            result = BitmapFactory.decodeStream(bis);
        } catch (final MalformedURLException e) {
            
        } catch (final IOException e) {
            
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (final IOException e) {
                
            }
        }
        // Null on any failure; LoaderWorker treats null as no image and delivers nothing.
        return result;
    }
}
