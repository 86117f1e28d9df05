/*
 * Renders GIF frames to Bitmaps one at a time, from a byte array and a GifHeader already parsed
 * from those bytes. setData must come first: it wraps the bytes, puts the frame pointer at -1 so
 * that advance is needed before the first frame, and sizes the pixel buffers to the canvas.
 * getNextFrame picks the color table and calls renderFrame. renderFrame applies the previous
 * frame's disposal, LZW-decodes the frame's indices through decodeImageData and maps them onto the
 * shared framePixels canvas. Read and decode errors go into status instead of being thrown, and
 * Bitmaps come from the caller's BitmapProvider, with Bitmap.createBitmap as a fallback.
 */
package com.bumptech.glide.gifdecoder;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Iterator;

public class GifDecoder {
    private static final String TAG = GifDecoder.class.getSimpleName();
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Index of the frame getNextFrame renders; it is -1 after setData until advance moves it to 0.
     */
    private int framePointer;
    private GifHeader header;
    private byte[] data;
    /**
     * Color-table indices from the LZW decoder, one byte per pixel, stored row after row in stream
     * order at the frame's own width.
     */
    private byte[] indexPixels;
    /**
     * Whole-canvas ARGB buffer kept across frames, so each frame is drawn over whatever the
     * disposal step left behind.
     */
    private int[] framePixels;
    /**
     * LZW dictionary of at most 4096 entries (12-bit codes): each code is its prefix code plus one
     * suffix index, and pixelStack holds a string while it is unwound.
     */
    private short[] prefixTable;
    private byte[] suffixTable;
    private byte[] pixelStack;
    private int[] activeColorTable;
    /**
     * Canvas snapshot that a frame with disposal 3 restores; it is only written while
     * hasTransparency is set.
     */
    private Bitmap lastBitmap;
    private BitmapProvider bitmapProvider;
    private ByteBuffer rawData;
    /**
     * Set in setData when any frame uses disposal 3; this is what makes renderFrame keep
     * lastBitmap snapshots.
     */
    private boolean hasTransparency;
    /**
     * One data sub-block; its length is a single byte, so at most 255 bytes are read into it.
     */
    private final byte[] block = new byte[256];
    /**
     * 0 while decoding is fine; 1 on a failed read, missing frames or no color table; 3 when LZW
     * data ends early or holds a code past the dictionary. getNextFrame refuses to decode while it
     * is 1 or 2.
     */
    private int status;

    public GifDecoder(GifDecoder.BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
        this.header = new GifHeader();
    }

    public void advance() {
        // Wraps to the first frame after the last: with frameCount 3, pointer 2 becomes 0 and -1
        // becomes 0. frameCount must be positive, as a zero divisor throws ArithmeticException.
        this.framePointer = (this.framePointer + 1) % this.header.frameCount;
    }

    public int getDelay(int index) {
        int delay = -1;
        if(index >= 0 && index < this.header.frameCount) {
            delay = this.header.frames.get(index).delay;
        }

        return delay;
    }

    public int getCurrentDelay() {
        int delay = -1;
        // Before the first advance the pointer is -1, so this also reports -1.
        if(this.header.frameCount > 0 && this.framePointer >= 0) {
            delay = this.getDelay(this.framePointer);
        }

        return delay;
    }

    public int getFrameCount() {
        return this.header.frameCount;
    }

    public int getCurrentFrameIndex() {
        return this.framePointer;
    }

    public int getLoopCount() {
        return this.header.loopCount;
    }

    //下面就是将gif帧数据转换成位图的处理
    public synchronized Bitmap getNextFrame() {
        // Returns a new Bitmap for the frame at framePointer, or null when status ends at 1 (no
        // frames, pointer not yet advanced, or no color table) or was already 1 or 2.
        Object bitmap = null;
        int backgroundTransparentColor = 0;
        //如果帧数或者帧指针小于0,说明没有帧了
        if(this.header.frameCount <= 0 || this.framePointer < 0) {
            if(Log.isLoggable(TAG, 3)) {
                Log.d(TAG, "unable to decode frame, frameCount=" + this.header.frameCount + " framePointer=" + this.framePointer);
            }

            // This makes the check below skip decoding, so the method returns null.
            this.status = 1;
        }

        // A status of 3 left by a short previous frame does not block this one and is reset here.
        if(this.status != 1 && this.status != 2) {
            this.status = 0;
            int savedBgColor = this.header.bgColor;
            //拿到当前帧的信息
            GifFrame currentFrame = this.header.frames.get(this.framePointer);
            //然后拿到上一帧的信息
            int previousIndex = this.framePointer - 1;
            // Frame 0 has no previous frame, so when playback loops back from the last frame, no
            // disposal runs before frame 0 is redrawn.
            GifFrame previousFrame = previousIndex >= 0?this.header.frames.get(previousIndex):null;
            //如果当前帧没有局部颜色表,就设置为公共颜色表
            if(currentFrame.lct == null) {
                this.activeColorTable = this.header.gct;
            } else {
                //有局部颜色表的话, 就放到当前色表中
                this.activeColorTable = currentFrame.lct;
                //背景色索引与透明色索引相同时,背景色设为透明
                if(this.header.bgIndex == currentFrame.transIndex) {
                    // This writes into the shared header, so the background color is restored
                    // after rendering.
                    this.header.bgColor = 0;
                }
            }

            //透明颜色,就把当前位置的颜色记录下来
            if(currentFrame.transparency && this.activeColorTable != null) {
                // Zeroing the transparent entry makes renderFrame skip those pixels, because it
                // only writes non-zero colors, so the canvas underneath stays visible; the real
                // color is kept so it can be put back.
                backgroundTransparentColor = this.activeColorTable[currentFrame.transIndex];
                //然后替换掉当前的颜色为透明的
                this.activeColorTable[currentFrame.transIndex] = 0;
            }

            //如果颜色表为空,就报错
            if(this.activeColorTable == null) {
                if(Log.isLoggable(TAG, 3)) {
                    Log.d(TAG, "No Valid Color Table");
                }

                this.status = 1;
            } else {
                //颜色表不为空,下面开就渲染
                bitmap = this.renderFrame(currentFrame, previousFrame);
                //上面处理过,透明颜色的话再处理回来
                if(currentFrame.transparency) {
                    // The table belongs to the header or to the frame and is reused by later
                    // frames, so the zeroed entry must be restored.
                    this.activeColorTable[currentFrame.transIndex] = backgroundTransparentColor;
                }
            }
            this.header.bgColor = savedBgColor;
        } else if(Log.isLoggable(TAG, 3)) {
            Log.d(TAG, "Unable to decode frame, status=" + this.status);
        }

        return (Bitmap)bitmap;
    }

    /**
     * Afterwards header is null, so calls such as getFrameCount fail until setData runs again; the
     * LZW tables are kept for reuse.
     */
    public void clear() {
        this.header = null;
        this.data = null;
        this.indexPixels = null;
        this.framePixels = null;
        if(this.lastBitmap != null) {
            this.bitmapProvider.release(this.lastBitmap);
        }

        this.lastBitmap = null;
    }

    /**
     * The header must describe these same bytes, since each frame's bufferFrameStart is used as an
     * offset into them.
     */
    public void setData(GifHeader header, byte[] data) {
        this.header = header;
        this.data = data;
        this.status = 0;
        this.framePointer = -1;
        this.rawData = ByteBuffer.wrap(data);
        ((Buffer) this.rawData).rewind();
        this.rawData.order(ByteOrder.LITTLE_ENDIAN);
        this.hasTransparency = false;
        Iterator iterator = header.frames.iterator();

        while(iterator.hasNext()) {
            GifFrame frame = (GifFrame)iterator.next();
            // Disposal 3 restores the prior canvas, so snapshots are needed only when some frame
            // uses it.
            if(frame.dispose == 3) {
                this.hasTransparency = true;
                break;
            }
        }

        // One slot per canvas pixel; for example, a 100x50 GIF gets 5000 entries in each buffer.
        this.indexPixels = new byte[header.width * header.height];
        this.framePixels = new int[header.width * header.height];
    }

    private Bitmap renderFrame(GifFrame currentFrame, GifFrame previousFrame) {
        int width = this.header.width;
        int height = this.header.height;
        int[] framePixels = this.framePixels;
        // The previous frame's disposal runs before drawing. Disposal 2 fills the whole canvas
        // with the background color, or with 0 if this frame has transparency. Disposal 3 restores
        // the snapshot. Disposals 0 and 1 leave the canvas as it is.
        if(previousFrame != null && previousFrame.dispose > 0) {
            if(previousFrame.dispose == 2) {
                int fillColor;
                if(!currentFrame.transparency) {
                    fillColor = this.header.bgColor;
                } else {
                    fillColor = 0;
                }

                Arrays.fill(framePixels, fillColor);
            } else if(previousFrame.dispose == 3 && this.lastBitmap != null) {
                this.lastBitmap.getPixels(framePixels, 0, width, 0, 0, width, height);
            }
        }

        this.decodeImageData(currentFrame);
        // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. For ih 10 the order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        int pass = 1;
        int inc = 8;
        int iline = 0;

        for(int i = 0; i < currentFrame.ih; ++i) {
            int line;
            if(currentFrame.interlace) {
                if(iline >= currentFrame.ih) {
                    ++pass;
                    switch(pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                    }
                }

                line = iline;
                iline += inc;
            } else {
                line = i;
            }

            // Rows are offset by the frame's top edge, and rows below the canvas are dropped.
            int row = line + currentFrame.iy;
            if(row < this.header.height) {
                int rowStart = this.header.width * row;
                int dx = rowStart + currentFrame.ix;
                int dlim = dx + currentFrame.iw;
                // Clips the row at the canvas's right edge; for example, width 100, ix 90 and iw
                // 20 draw only 10 pixels of the row.
                if(this.header.width + rowStart < dlim) {
                    dlim = rowStart + this.header.width;
                }

                // The source offset uses i, the decode order, rather than line, because
                // indexPixels holds rows as they came from the stream. A clipped row still moves
                // the source on by a full iw.
                int sx = currentFrame.iw * i;
                int pixelIndex = dx;

                for(int sourceIndex = sx; pixelIndex < dlim; ++pixelIndex) {
                    int colorIndex = this.indexPixels[sourceIndex++] & 255;
                    int pixel = this.activeColorTable[colorIndex];
                    // A zero color, such as the zeroed transparent entry, leaves the pixel already
                    // on the canvas.
                    if(pixel != 0) {
                        framePixels[pixelIndex] = pixel;
                    }
                }
            }
        }

        // After a frame that keeps its pixels (disposal 0 or 1), the canvas is saved so that a
        // later disposal-3 frame can restore it.
        if(this.hasTransparency && (currentFrame.dispose == 0 || currentFrame.dispose == 1)) {
            if(this.lastBitmap == null) {
                this.lastBitmap = this.obtainBitmap();
            }

            this.lastBitmap.setPixels(framePixels, 0, width, 0, 0, width, height);
        }

        Bitmap bitmap = this.obtainBitmap();
        bitmap.setPixels(framePixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private void decodeImageData(GifFrame frame) {
        // The buffer jumps to this frame's image data, which starts with the minimum code size
        // byte.
        if(frame != null) {
            ((Buffer) this.rawData).position(frame.bufferFrameStart);
        }

        int pixelCount;
        if(frame == null) {
            pixelCount = this.header.width * this.header.height;
        } else {
            pixelCount = frame.iw * frame.ih;
        }

        // setData already sizes this to the canvas; it only grows if a frame claims more pixels
        // than that.
        if(this.indexPixels == null || this.indexPixels.length < pixelCount) {
            this.indexPixels = new byte[pixelCount];
        }

        if(this.prefixTable == null) {
            this.prefixTable = new short[4096];
        }

        if(this.suffixTable == null) {
            this.suffixTable = new byte[4096];
        }

        if(this.pixelStack == null) {
            this.pixelStack = new byte[4097];
        }

        // LZW 解码
        int dataSize = this.readByte();
        // These values derive from the minimum code size; for example, 8 gives clear 256, end 257,
        // first free code 258, and 9-bit codes with mask 511.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;

        // Codes below clear are roots that stand for their own color index.
        for(int code = 0; code < clear; ++code) {
            this.prefixTable[code] = 0;
            this.suffixTable[code] = (byte)code;
        }

        // datum and bits hold unread code bits, count is the number of bytes left in the current
        // sub-block, and first is the first index of the last string.
        int datum = 0;
        int decoded = 0;
        int top = 0;
        int first = 0;
        int bits = 0;
        int blockIndex = 0;
        int count = 0;
        int outIndex = 0;

        while(decoded < pixelCount) {
            if(count == 0) {
                count = this.readBlock();
                // A 0 block (terminator) or a failed read ends decoding with status 3; the pixels
                // not reached are zero-filled after the loop.
                if(count <= 0) {
                    this.status = 3;
                    break;
                }

                blockIndex = 0;
            }

            // GIF packs codes from the least significant bit, so each new byte goes above the bits
            // already held.
            datum += (this.block[blockIndex] & 255) << bits;
            bits += 8;
            ++blockIndex;
            --count;

            while(bits >= codeSize) {
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A clear code resets the code size and dictionary to their initial state, and the
                // next code is treated as a root.
                if(code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }

                // Sets status 3 and leaves the inner loop; a code equal to available is valid and
                // is handled below.
                if(code > available) {
                    this.status = 3;
                    break;
                }

                if(code == endOfInformation) {
                    break;
                }

                if(oldCode == -1) {
                    this.pixelStack[top] = this.suffixTable[code];
                    ++top;
                    first = code;
                    oldCode = code;
                    continue;
                }

                int chainCode;
                // A code equal to available is not in the dictionary yet. Its string is the
                // previous string plus that string's first index, so that index is pushed and the
                // chain starts from oldCode.
                if(code >= available) {
                    this.pixelStack[top] = (byte)first;
                    ++top;
                    chainCode = oldCode;
                } else {
                    chainCode = code;
                }

                // Follows prefixes down to a root, pushing each suffix on the way.
                while(chainCode >= clear) {
                    this.pixelStack[top] = this.suffixTable[chainCode];
                    chainCode = this.prefixTable[chainCode];
                    ++top;
                }

                first = this.suffixTable[chainCode] & 255;
                int stackSize = top + 1;
                this.pixelStack[top] = (byte)first;
                // Once all 4096 codes are used, no entries are added until the next clear, and the
                // code size stays at 12 bits.
                if(available < 4096) {
                    this.prefixTable[available] = (short)oldCode;
                    this.suffixTable[available] = (byte)first;
                    ++available;
                    // The code size grows when available reaches the next power of two; for
                    // example, codeSize 9 with available becoming 512 gives codeSize 10 and mask
                    // 511 + 512 = 1023.
                    if((available & codeMask) == 0 && available < 4096) {
                        ++codeSize;
                        codeMask += available;
                    }
                }

                while(stackSize > 0 && outIndex < pixelCount) {
                    --stackSize;
                    this.indexPixels[outIndex] = this.pixelStack[stackSize];
                    ++decoded;
                    ++outIndex;
                }

                oldCode = code;
                top = stackSize;
            }
        }

        // Pixels the stream never reached get index 0.
        for(; outIndex < pixelCount; ++outIndex) {
            this.indexPixels[outIndex] = 0;
        }

    }

    private int readByte() {
        int value = 0;

        try {
            // On an empty buffer, get throws; this yields 0 and sets status 1.
            value = this.rawData.get() & 255;
        } catch (Exception e) {
            this.status = 1;
        }

        return value;
    }

    /**
     * Reads a length byte, then that many bytes into block, and returns the count. A result of 0
     * means either a terminator block or a failed read; a failed read also sets status 1.
     */
    private int readBlock() {
        int blockSize = this.readByte();
        int total = 0;
        if(blockSize > 0) {
            for(int toRead = 0; total < blockSize; total += toRead) {
                toRead = blockSize - total;

                try {
                    this.rawData.get(this.block, total, toRead);
                } catch (Exception e) {
                    Log.w(TAG, "Error Reading Block", e);
                    this.status = 1;
                    break;
                }
            }
        }

        return total;
    }

    private Bitmap obtainBitmap() {
        // The provider may return null, in which case a new Bitmap is created.
        Bitmap bitmap = this.bitmapProvider.obtain(this.header.width, this.header.height, BITMAP_CONFIG);
        if(bitmap == null) {
            bitmap = Bitmap.createBitmap(this.header.width, this.header.height, BITMAP_CONFIG);
        }

        setBitmapHasAlpha(bitmap);
        return bitmap;
    }

    /**
     * setHasAlpha exists only from API level 12, so older devices skip the call.
     */
    @TargetApi(12)
    private static void setBitmapHasAlpha(Bitmap bitmap) {
        if(Build.VERSION.SDK_INT >= 12) {
            bitmap.setHasAlpha(true);
        }

    }

    /**
     * Supplies and takes back Bitmaps at canvas size; release is only called with lastBitmap, from
     * clear.
     */
    public interface BitmapProvider {
        Bitmap obtain(int width, int height, Bitmap.Config config);

        void release(Bitmap bitmap);
    }
}
