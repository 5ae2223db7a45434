package org.galvono.radioComm;

import java.io.File;

/**
 * Starts socat's pseudo-terminal at a path, the stand-in for the radio, and hands the path to
 * RXTX; far is socat's other address: "exec:cat" echoes, another "pty,..." is a far end to read.
 */
class StandIn {
    static Process start(String path, String far) throws Exception {
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + path, far).inheritIO().start();
        for (int i = 0; i < 50 && !new File(path).exists(); i++) {
            Thread.sleep(100);
        }
        System.setProperty("gnu.io.rxtx.SerialPorts", path);
        return socat;
    }
}
