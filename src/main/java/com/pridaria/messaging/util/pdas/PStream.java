package com.pridaria.messaging.util.pdas;

import com.pridaria.util.Base64t;

import java.io.ByteArrayOutputStream;

/**
 * Byte buffer in which strings are appended one byte per char.
 */
public class PStream extends ByteArrayOutputStream {

  public PStream(int aiInitBufSize) {
    super(aiInitBufSize);
  }

  public PStream(String asData) {
    append(asData);
  }

  public PStream() {
  }

  /**
   *  Encodes given buffer to Base64 and adds to the PStream
   *
   * @param  aIn         PStream to be encoded
   * @return             New PStream.Size()
   */
  public int appendBase64(PStream aIn) {
    // Only the first getDataLen() bytes are encoded, since the backing array can be longer than
    // the data.
    append(Base64t.encode(aIn.getBuffer(), aIn.getDataLen()));
    return getDataLen();
  }

  /**
   *  Encodes given buffer to Base64 and adds to the PStream
   *
   * @param  abuf        buffer to be encoded
   * @param  aiSize      buffer length
   * @return             New PStream.Size()
   */
  public int appendBase64(byte[] abuf, int aiSize) {
    append(Base64t.encode(abuf, aiSize));
    return getDataLen();
  }

  /**
   * Adds all of aIn stream to the end
   *
   * @param aIn             PStream to be added
   * @return New PStream.Size()
   */
  public int append(PStream aIn) {
    append(aIn.getBuffer(), aIn.getDataLen());
    return getDataLen();
  }

  public void append(String asBuff) {
    // Unlike append(String, int), a null asBuff throws NullPointerException here.
    append(asBuff, asBuff.length());
  }

  public void append(byte[] aBuf) {
    write(aBuf, 0, aBuf.length);
  }

  public void append(byte[] aBuf, int aiSize) {
    write(aBuf, 0, aiSize);
  }

  public void append(int aiVal) {
    write(aiVal);
  }

  /**
   * Adds aiSize bytes from asBuff to the end
   *
   * @param asBuff       String to be added
   * @param aiSize       String length
   */
  public void append(String asBuff, int aiSize) {
    // A null string or a non-positive size appends nothing. A size beyond the string length is
    // clipped to the length.
    if (asBuff == null || aiSize <= 0) {
      return;
    }
    int iLen = asBuff.length();
    if (aiSize < iLen) {
      iLen = aiSize;
    }
    for (int i = 0; i < iLen; i++) {
      write(asBuff.charAt(i) & 0xFF);
    }
  }

  public int getDataLen() {
    return size();
  }

  /**
   * Returns the live internal array, not a copy. Its length can exceed getDataLen(), and later
   * writes may replace it.
   */
  public byte[] getBuffer() {
    return buf;
  }

  /**
   * Clears buffer
   *
   */
  public void clear() {
    // reset() keeps the allocated array for reuse.
    this.reset();
  }

}
