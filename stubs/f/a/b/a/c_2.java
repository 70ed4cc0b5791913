// Stand-in for log4j-api Logger under its obfuscated name: an org.apache.logging.log4j.Logger that
// hands every call on to the log4j logger it wraps (log4j-core is the backend).
package f.a.b.a;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.spi.ExtendedLoggerWrapper;

public class c_2 extends ExtendedLoggerWrapper {

    private static final long serialVersionUID = 1L;

    c_2(Logger logger) {
        super((ExtendedLogger) logger, logger.getName(), logger.getMessageFactory());
    }
}
