/*
 * Part of the stand-in for the app's API server (see ApiServer): the image hosts the app prefixes
 * (static.example, file.backend.example, images.example) are answered with a small PNG made here
 * in plain Java (signature, IHDR, one zlib-compressed IDAT, IEND, each chunk with its CRC32).
 * The picture is one solid colour.
 */
package kr.co.solretia.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class TinyPng {

    private TinyPng() {
    }

    /** A width x height PNG of one colour (0xRRGGBB), 8-bit truecolour, no alpha. */
    public static byte[] solid(int width, int height, int rgb) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("size " + width + "x" + height);
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});

            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(8);  // bit depth
            ihdr.write(2);  // colour type: truecolour
            ihdr.write(0);  // compression
            ihdr.write(0);  // filter
            ihdr.write(0);  // no interlace
            chunk(png, "IHDR", ihdr.toByteArray());

            // Each scanline: filter byte 0, then R G B per pixel.
            byte[] raw = new byte[height * (1 + 3 * width)];
            int p = 0;
            for (int y = 0; y < height; y++) {
                raw[p++] = 0;
                for (int x = 0; x < width; x++) {
                    raw[p++] = (byte) (rgb >> 16);
                    raw[p++] = (byte) (rgb >> 8);
                    raw[p++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                idat.write(buf, 0, n);
            }
            deflater.end();
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);  // a ByteArrayOutputStream does not throw
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        writeInt(out, body.length);
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
