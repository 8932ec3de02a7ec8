/*
 * Peeks at the first non-whitespace byte of the file to choose a Spine reader. It then hands the
 * whole file to that reader with the attachment loader given at construction.
 */
package axl.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AttachmentLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a skeleton file in either Spine format, whatever its extension: a file that starts with
 * '{' is JSON, any other is binary.
 */
public class SkeletonReader {

	private final AttachmentLoader attachmentLoader;

	public SkeletonReader(AttachmentLoader attachmentLoader) {
		this.attachmentLoader = attachmentLoader;
	}

	public SkeletonData readSkeletonData(FileHandle file) {
		int first;
		InputStream in = file.read();
		try {
			// Skips spaces, tabs and line breaks. On an empty file read() returns -1, which is not
			// '{', so the binary reader is chosen.
			do {
				first = in.read();
			} while (first == ' ' || first == '\n' || first == '\r' || first == '\t');
		} catch (IOException e) {
			throw new GdxRuntimeException("cannot read " + file, e);
		} finally {
			// The peek stream is closed here because both readers are given the FileHandle and
			// read the file again from its start.
			StreamUtils.closeQuietly(in);
		}
		if (first == '{') return new SkeletonJson(attachmentLoader).readSkeletonData(file);
		return new SkeletonBinary(attachmentLoader).readSkeletonData(file);
	}
}
