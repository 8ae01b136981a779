/*
 * Stand-in for the pool controller (a device that can't be had here): a Modbus TCP slave on port
 * 502 with the 56 holding registers, on jamod's own slave classes, printing each write it
 * receives, and the discovery answer on UDP 30303 (its NetBIOS name padded to 16, then its MAC,
 * CRLF-separated, to the sender of any datagram).
 *
 * Usage: java Controller HOSTNAME [register=value ...]
 */

import net.wimpi.modbus.ModbusCoupler;
import net.wimpi.modbus.net.ModbusTCPListener;
import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleProcessImage;
import net.wimpi.modbus.procimg.SimpleRegister;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class Controller {
    private static final String MAC = "00-04-A3-5E-10-2C";

    /** A holding register that prints every value a master writes to it (functions 6 and 16). */
    static class PrintingRegister implements Register {
        private final int address;
        private final SimpleRegister value = new SimpleRegister(0);

        PrintingRegister(int address) {
            this.address = address;
        }

        public void setValue(byte[] bytes) {
            value.setValue(bytes);
            System.out.println("write " + address + " = " + value.getValue());
        }

        public void setValue(int v) {
            value.setValue(v);
        }

        public void setValue(short v) {
            value.setValue(v);
        }

        public int getValue() {
            return value.getValue();
        }

        public int toUnsignedShort() {
            return value.toUnsignedShort();
        }

        public short toShort() {
            return value.toShort();
        }

        public byte[] toBytes() {
            return value.toBytes();
        }
    }

    public static void main(String[] args) throws Exception {
        SimpleProcessImage image = new SimpleProcessImage();
        for (int i = 0; i < 56; i++) {
            image.addRegister(new PrintingRegister(i));
        }
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=");
            image.getRegister(Integer.parseInt(pair[0])).setValue(Integer.parseInt(pair[1]));
        }
        ModbusCoupler.getReference().setProcessImage(image);
        ModbusCoupler.getReference().setMaster(false);
        ModbusCoupler.getReference().setUnitID(4);
        ModbusTCPListener listener = new ModbusTCPListener(32);
        listener.setAddress(InetAddress.getByName("0.0.0.0"));
        listener.setPort(502);
        listener.start();

        byte[] answer = (String.format("%-16s", args[0]) + "\r\n" + MAC + "\r\n").getBytes(StandardCharsets.US_ASCII);
        try (DatagramSocket socket = new DatagramSocket(30303)) {
            byte[] buf = new byte[100];
            while (true) {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                socket.receive(request);
                socket.send(new DatagramPacket(answer, answer.length, request.getAddress(), request.getPort()));
                System.out.println("discovery from " + request.getAddress().getHostAddress());
            }
        }
    }
}
