/*
 * Reads a GIF held in a ByteBuffer into a GifHeader: the signature, the logical screen descriptor,
 * the global color table and per-frame metadata, skipping the pixel data. Call setData first; it
 * resets state and takes a little-endian read-only view from position 0. parseHeader then reads
 * the header and walks the block stream. Every reader advances the same buffer position and
 * reports failure by setting header.status to 1, which b() checks so that later steps stop.
 */
package com.bumptech.glide.gifdecoder;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifHeaderParser {
    /**
     * Holds the latest data sub-block; a length byte is at most 255, so 256 bytes always fits.
     */
    private final byte[] block = new byte[256];
    /**
     * Length byte of the last sub-block read; zero marks a chain terminator, which m() relies on.
     */
    private int blockSize = 0;
    private ByteBuffer b;
    /**
     * Result being filled; reset replaces it, so an earlier parse's data never leaks into a new
     * one.
     */
    private GifHeader header;

    /**
     * True once any step has flagged a format error.
     */
    private boolean b() {
        return header.status != 0;
    }

    /**
     * Returns the next byte as 0..255 (byte -1 masks to 255). On any read failure it flags the
     * error and returns 0.
     */
    private int d() {
        byte value;
        try {
            value = b.get();
        } catch (Exception e) {
            header.status = 1;
            return 0;
        }
        return value & 255;
    }

    /**
     * Reads an image descriptor: four 16-bit position and size values, then a packed byte with bit
     * 7 for a local color table, bit 6 for interlace and the low 3 bits for table size. The frame
     * is counted and stored only if nothing failed.
     */
    private void e() {
        header.currentFrame.ix = readShort();
        header.currentFrame.iy = readShort();
        header.currentFrame.iw = readShort();
        header.currentFrame.ih = readShort();
        int packed = d();
        boolean localColorTableFlag = (packed & 128) != 0;
        // Table size is 2^(n+1); for example, packed 0x87 gives n=7 and 256 colors.
        int lct = (int) Math.pow(2.0d, (double) ((packed & 7) + 1));
        GifFrame gifFrame = header.currentFrame;
        boolean interlaced = false;
        if ((packed & 64) != 0) {
            interlaced = true;
        }
        gifFrame.interlace = interlaced;
        if (localColorTableFlag) {
            header.currentFrame.lct = readColorTable(lct);
        } else {
            header.currentFrame.lct = null;
        }
        // Offset of the image data, recorded before r() moves the position past it.
        header.currentFrame.bufferFrameStart = b.position();
        r();
        if (!b()) {
            header.frameCount++;
            header.frames.add(header.currentFrame);
        }
    }

    /**
     * Reads a length byte into blockSize, then copies that many bytes into block. A zero length
     * leaves the old contents in place. A failed copy logs at debug level if the tag is loggable
     * and flags the error.
     */
    private void readBlock() {
        int readBytes;
        int newBlockSize = d();
        this.blockSize = newBlockSize;
        if (newBlockSize > 0) {
            int i = 0;
            int count = 0;
            while (true) {
                try {
                    readBytes = this.blockSize;
                    if (i >= readBytes) {
                        return;
                    }
                    count = readBytes - i;
                    b.get(this.block, i, count);
                    i += count;
                } catch (Exception e) {
                    String tag = StringDecoder.decode("").intern();
                    if (Log.isLoggable(tag, 3)) {
                        Log.d(tag, StringDecoder.decode("").intern() + i + StringDecoder.decode("").intern() + count + StringDecoder.decode("").intern() + this.blockSize, e);
                    }
                    header.status = 1;
                    return;
                }
            }
        }
    }

    /**
     * Builds a 256-entry ARGB table from ncolors RGB triples with alpha forced to 0xFF; for
     * example, bytes 10 20 30 (hex) give 0xFF102030. Unused entries stay 0, so lookup by any byte
     * index stays in bounds. Underflow logs, flags the error and returns null.
     */
    private int[] readColorTable(int ncolors) {
        int nbytes = ncolors * 3;
        try {
            byte[] tab = new byte[nbytes];
            this.b.get(tab);
            int[] colorTable = new int[256];
            int i = 0;
            for (int j = 0; j < ncolors; j++) {
                int r = tab[i] & 255;
                int g = tab[i + 1] & 255;
                int b = tab[i + 2] & 255;
                i += 3;
                colorTable[j] = -16777216 | (r << 16) | (g << 8) | b;
            }
            return colorTable;
        } catch (BufferUnderflowException e) {
            String tag = StringDecoder.decode("").intern();
            if (Log.isLoggable(tag, 3)) {
                Log.d(tag, StringDecoder.decode("").intern(), e);
            }
            header.status = 1;
            return null;
        }
    }

    /**
     * Reads every frame, because the count limit can never be exceeded.
     */
    private void h() {
        i(Integer.MAX_VALUE);
    }

    /**
     * Dispatches on each introducer byte: 33 starts an extension, 44 an image descriptor, and 59
     * the trailer, which ends the loop. Any other byte flags an error. The loop also stops on an
     * error or once frameCount passes the limit.
     */
    private void i(int numberOfFramesToRead) {
        boolean endOfFrames = false;
        while (!endOfFrames && !b() && header.frameCount <= numberOfFramesToRead) {
            int code = d();
            if (code == 33) {
                int extensionCode = d();
                // Extensions other than graphic control (249) and application (255) are skipped as
                // sub-block chains by q().
                if (extensionCode == 1) {
                    q();
                } else if (extensionCode != 249) {
                    if (extensionCode == 254) {
                        q();
                    } else if (extensionCode != 255) {
                        q();
                    } else {
                        readBlock();
                        StringBuilder app = new StringBuilder();
                        for (int i = 0; i < 11; i++) {
                            app.append((char) this.block[i]);
                        }
                        // Compares the first 11 bytes of the application block with a decoded
                        // string. Only a match is read by m(); anything else is skipped.
                        if (app.toString().equals(StringDecoder.decode("").intern())) {
                            m();
                        } else {
                            q();
                        }
                    }
                } else {
                    // A graphic control extension starts a fresh frame, so its timing and disposal
                    // apply to the next image descriptor.
                    header.currentFrame = new GifFrame();
                    j();
                }
            } else if (code == 44) {
                // With no preceding graphic control extension, the image gets a frame with default
                // fields.
                if (header.currentFrame == null) {
                    header.currentFrame = new GifFrame();
                }
                e();
            } else if (code != 59) {
                header.status = 1;
            } else {
                endOfFrames = true;
            }
        }
    }

    /**
     * Parses a graphic control extension. The first read drops the block size byte and the last
     * one consumes the block terminator, which leaves the position at the next introducer.
     */
    private void j() {
        d();
        int packed = d();
        // Bits 2-4 hold the disposal method, and 0 becomes 1. For example, packed 9 gives
        // (9&28)>>2 = 2 with transparency set by bit 0.
        header.currentFrame.dispose = (packed & 28) >> 2;
        if (header.currentFrame.dispose == 0) {
            header.currentFrame.dispose = 1;
        }
        header.currentFrame.transparency = (packed & 1) != 0;
        int delayInHundredthsOfASecond = readShort();
        // The delay is stored in hundredths of a second; values under 2 become 10, so 0 becomes
        // 100 ms after the ×10 below, while 5 becomes 50 ms.
        if (delayInHundredthsOfASecond < 2) {
            delayInHundredthsOfASecond = 10;
        }
        header.currentFrame.delay = delayInHundredthsOfASecond * 10;
        header.currentFrame.transIndex = d();
        d();
    }

    /**
     * Reads six signature bytes as characters. If they don't start with the decoded expected
     * prefix, it flags an error before anything else is read.
     */
    private void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id = id + ((char) d());
        }
        if (!id.startsWith(StringDecoder.decode("").intern())) {
            header.status = 1;
            return;
        }
        l();
        // The background color is looked up only if the global table was read without error,
        // because a failed read returns null.
        if (header.gctFlag && !b()) {
            header.gct = readColorTable(header.gctSize);
            if (!b()) header.bgColor = header.gct[header.bgIndex];
        }
    }

    /**
     * Reads the logical screen descriptor: width, height, then a packed byte with the same flag
     * and 2^(n+1) size layout as frames, followed by background index and aspect byte.
     */
    private void l() {
        header.width = readShort();
        header.height = readShort();
        int packed = d();
        header.gctFlag = (packed & 128) != 0;
        header.gctSize = (int) Math.pow(2.0d, (double) ((packed & 7) + 1));
        header.bgIndex = d();
        header.pixelAspect = d();
    }

    /**
     * Walks the application extension's sub-blocks. It returns at a zero-length terminator or on
     * error.
     */
    private void m() {
        do {
            readBlock();
            byte[] bytes = this.block;
            if (bytes[0] == 1) {
                // A sub-block starting with 1 holds a little-endian loop count; for example, bytes
                // 1, 5, 0 give 5.
                header.loopCount = (bytes[1] & 255) | ((this.block[2] & 255) << 8);
            }
            if (this.blockSize <= 0) {
                return;
            }
        } while (!b());
    }

    /**
     * Two bytes read low byte first, because setData set little-endian order.
     */
    private int readShort() {
        return b.getShort();
    }

    private void reset() {
        b = null;
        Arrays.fill(this.block, (byte) 0);
        header = new GifHeader();
        this.blockSize = 0;
    }

    /**
     * Skips a sub-block chain by advancing past each length, clamped to the limit, until a zero
     * length. On error d() returns 0, so the loop ends.
     */
    private void q() {
        int size;
        do {
            size = d();
            int newPosition = Math.min(b.position() + size, b.limit());
            ((Buffer) b).position(newPosition);
        } while (size > 0);
    }

    /**
     * Image data starts with one code-size byte, which is dropped before the data sub-blocks are
     * skipped.
     */
    private void r() {
        d();
        q();
    }

    public GifHeaderParser setData(ByteBuffer buffer) {
        reset();
        // A read-only view has its own position, so parsing moves neither the caller's position
        // nor any content.
        b = buffer.asReadOnlyBuffer();
        ((Buffer) b).position(0);
        // GIF multi-byte fields are little-endian, which readShort depends on.
        b.order(ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    /**
     * After this, parseHeader throws until setData supplies new data.
     */
    public void clear() {
        b = null;
        header = null;
    }

    /**
     * Needs setData first. A header already marked failed is returned without parsing again.
     * Otherwise it reads the header and, only if that succeeded, every frame.
     */
    public GifHeader parseHeader() {
        if (b != null) {
            if (b()) {
                return header;
            }
            readHeader();
            if (!b()) {
                h();
                if (header.frameCount < 0) {
                    header.status = 1;
                }
            }
            return header;
        }
        throw new IllegalStateException(StringDecoder.decode("").intern());
    }
}
