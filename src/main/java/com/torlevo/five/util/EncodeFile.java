/*
 * XORs every byte with XOR_CONST. encrImg streams one file into another a byte at a time, while
 * decodexml reads a whole stream into memory and returns the result as a new in-memory stream. XOR
 * with a fixed value reverses itself at the byte level, so one transform undoes the other.
 */
package com.torlevo.five.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EncodeFile {
	// 逐字节异或，只有低8位写入输出
	public static final int XOR_CONST = 0x1986;
	public static  void encrImg(String path, String dest_path) throws Exception {
		File file = new File(path);
		File destinationFile = new File(dest_path);
		InputStream in = new FileInputStream(file);
		OutputStream out = new FileOutputStream(destinationFile);
		int read = in.read();
		while (read > -1) {
			out.write(read ^ XOR_CONST);
			read = in.read();
		}
		out.flush();
		out.close();
		in.close();
	}

	public static InputStream decodexml(InputStream inputStream) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int read = inputStream.read();
		while (read > -1) {
			out.write(read ^ XOR_CONST);
			read = inputStream.read();
		}

		out.flush();
		InputStream in = new ByteArrayInputStream(out.toString().getBytes());
		// Closing a ByteArrayInputStream has no effect, so the returned stream can still be read.
		in.close();
		out.close();

		return in;

	}
	
	
}
