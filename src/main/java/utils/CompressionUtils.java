/*
 * Compresses and decompresses whole byte arrays in memory with bzip2, returning null when the
 * stream reports an IOException.
 */
package utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

public class CompressionUtils {

	public static final byte[] compressBytes(byte[] input){
		byte[] output = null;
		
		try (
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			BZip2CompressorOutputStream bzos = new BZip2CompressorOutputStream(baos);
		){
			bzos.write(input);
			// Closing the bzip2 stream here writes its final block and end marker into baos;
			// reading baos before this would return incomplete data.
			bzos.close();
			output = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return output;
	}
	
	public static final byte[] decompressBytes(byte[] input){
		byte[] output = null;
		
		try (
			ByteArrayInputStream bais = new ByteArrayInputStream(input);
			BZip2CompressorInputStream bzis = new BZip2CompressorInputStream(bais);
		){
			// Data without a bzip2 header fails in the stream constructor with an IOException, so
			// null is returned.
			output = bzis.readAllBytes();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return output;
	}
}
