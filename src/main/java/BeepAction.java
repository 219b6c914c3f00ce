import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* 
 * Brief:		asks the camera whose IP is on the clicked button to beep
 */
public class BeepAction implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		new SocketTest().sendMessage("BEEP_AVA_CAM#", e.getActionCommand());
	}
}
