import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Objects;

import org.galvono.radioComm.RadioPort;
import org.galvono.radioComm.Ports;

/**
 * Lists the ports, prints the RXTX version, then sends a text over the radio and prints what
 * comes back. Arguments: port, baud, text.
 */
public class RadioExample {
    public static void main(String[] args) throws Exception {
        Ports ports = new Ports(true);
        // The port lists come first: RXTXVersion as the first gnu.io call leaves no ports.
        System.out.println("Serial ports: " + named(ports.getSerialPortList()));
        System.out.println("Parallel ports: " + named(ports.getParallelPortList()));
        System.out.println("Version: " + Ports.getSerialVersion());

        RadioPort radio = new RadioPort(true, args[0], Integer.parseInt(args[1]));
        byte[] text = args[2].getBytes();
        radio.getCommOutputStream().write(text);
        byte[] back = new byte[text.length];
        new DataInputStream(radio.getInputStream()).readFully(back);
        System.out.println("Back: " + new String(back));
        // Closing releases the port, whose threads would keep the JVM running.
        radio.getCommOutputStream().close();
    }

    private static String named(String[] slots) {
        return Arrays.toString(Arrays.stream(slots).filter(Objects::nonNull).toArray());
    }
}
