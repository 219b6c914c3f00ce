/*
 * Sends one UDP datagram to port 10001; the one-argument overload takes the address from the
 * broadcast system property, defaulting to 255.255.255.255. Send errors are printed, never thrown.
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/* 
 * Brief:		sends one UDP message to the cameras' port 10001
 */
public class SocketTest {

	public void sendMessage(String message) {
		sendMessage(message, System.getProperty("broadcast", "255.255.255.255"));
	}

	public void sendMessage(String message, String address) {
		try (DatagramSocket socket = new DatagramSocket()) {
			// Without this flag, sending to the broadcast default would be refused.
			socket.setBroadcast(true);
			byte[] buf = message.getBytes();
			socket.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(address), 10001));
		}catch(Exception ex) {
			System.out.println("Cannot send package: "+ex.getMessage());
		}
	}
}
