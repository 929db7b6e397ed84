/*
 * Callback contract for reading timed sample data from an ExtractorInput: init first, then sample
 * reads, and reset when needed.
 */
package media.extractor;

import io.bidmachine.media3.common.ParserException;
import io.bidmachine.media3.extractor.ExtractorInput;

import java.io.IOException;

public interface SampleReader {

    void init(int id, long timeUs) throws ParserException;

    boolean sampleData(ExtractorInput input, long timeUs) throws IOException;

    void reset(long timeUs);
}
