/*
 * Contract for reading a list of MSoft entries from a stream and for writing such a list back to a
 * string.
 */
package com.torlevo.five.ui.moresoft;

import java.io.InputStream;
import java.util.List;

public interface MSoftParser {

	public List<MSoft> parse(InputStream is ) throws Exception;
	
	public String serialize(List<MSoft> softs) throws Exception;
	
}
