/*
 * Swing window that lets the user pick a jumper text file and a report text file and checks the
 * first line of each. On Compare it runs FileConversion on both paths and then Excel_Read on the
 * report's folder. The static counters F1errcnt and F2errcnt carry each file's state between the
 * button listeners: zero means accepted, and anything above zero blocks Compare. Both start at 2,
 * so nothing can be compared until each Open button has produced an accepted file.
 */
package readexcel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class FileChooser {
	int i;
	/**
	 * Set to 0 by an accepted file and increased by each failed or cancelled choice, so one bad
	 * pick after a good one blocks Compare again.
	 */
	static int F1errcnt=2;
	static int F2errcnt=2;
	/**
	 * Paths and names of the last chosen files, kept even when the file was rejected.
	 */
	static String VRtxtFilePath="";
	static String NCtxtFilePath="";
	static String VRtxtFileName="";
	static String NCtxtFileName;

	/**
	 * Builds the window on the Swing event thread.
	 */
	public static void main(String[] args) throws InterruptedException {
		// main UI display
		EventQueue.invokeLater(new Runnable() {

			


			@Override
			public void run() {
				FileChooser b = new FileChooser();
				
				
				b.initialise();
				

			}
		});
		
	}

	public void initialise() {
		final JFrame frame = new JFrame("NC Jumper Comparison(Version: Evaluation Only)");		
		// The window's close control does nothing; only the Close button or a finished comparison
		// disposes the frame.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		try {
			frame.setIconImage(ImageIO.read(new File("//storage//Tools//Third Party//Company_Logo//logo.jpg"))); //loading the icon image
		} catch (IOException exc) {
			exc.printStackTrace();
		}
		
		frame.setSize(550, 270);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// With no layout manager, every component is placed by the setBounds calls below.
		frame.setLayout(null);
		
		
		//Labels
		JLabel Header=new JLabel("NC_JUMPER & VALOR IPC SHORT COMPARISON");	
		JLabel NCLabel = new JLabel("Choose The NCJumper List: ");
		JLabel VRLabel = new JLabel("Choose The Valor Report List: ");
		final JLabel label_confirm = new JLabel();
		
		//Buttons
		JButton button1= new JButton("Open");
		final JLabel label1 = new JLabel();
		
		final JButton button2 = new JButton("Open");
	
		final JLabel label2 = new JLabel();
		
		JButton	button3 = new JButton("Close");
		final JButton button_confirm= new JButton("Compare"); 
	

		//Positioning the UI
		NCLabel.setBounds(10,50,200,30);
		VRLabel.setBounds(10,100,200,30);

		Header.setBounds(140,10,400,30);
		
		Font font = Header.getFont();
		// Derives the heading font with underlining switched on.
		Map attributes = font.getAttributes();
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		Header.setFont(font.deriveFont(attributes));
		
		
		button1.setBounds(200,50,80,30);
		button2.setBounds(200,100,80,30);

		label1.setBounds(280,50,260,30);
		label2.setBounds(280,100,260,30);

		label_confirm.setBounds(200,130,260,30);

		button_confirm.setBounds(150,160,100,30);
		button3.setBounds(280,160,100,30);

		
		//Event for Open button1 and File chooser for NCJUMPER
		button1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			
				// Clears any earlier Compare message whenever a new file is chosen.
				label_confirm.setText(null);

				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int option = fileChooser.showOpenDialog(frame);
				if(option == JFileChooser.APPROVE_OPTION){
					File file = fileChooser.getSelectedFile();
					NCtxtFileName = file.getName();
					NCtxtFilePath=file.getAbsolutePath();

					// The name check is a substring test, so any name containing "txt" passes on
					// to the content check.
					if (NCtxtFileName.contains("txt")) {
						

						try {
							BufferedReader br = new BufferedReader(new FileReader(file));
							// An empty file yields an empty string here and fails the check
							// instead of throwing.
							String Firstline=Objects.toString(br.readLine(), "");
							Firstline=Firstline.trim();
							
							// Accepted jumper files start with "Design" and end with ".pcb" after
							// trimming.
							if(Firstline.startsWith("Design") && Firstline.endsWith(".pcb")) {
							label1.setText("Selected: " + NCtxtFileName);
							label1.setForeground(Color.GREEN.darker());
							F1errcnt=0;
							}
							
							else {
								label1.setText("Please choose the proper NCJumper file");
								F1errcnt++;
							}
							
							br.close();
						} catch (IOException e1) {
							e1.printStackTrace();
							label1.setText("Please choose the proper NCJumper file");
							F1errcnt++;
						}
					} else {
						label1.setText("Open only text file");
						F1errcnt++;
					}
				}
				else{
					label1.setText("Open command canceled");
					F1errcnt++;
				}
				
				// Red covers every failed path; success has already set the label green.
				if(F1errcnt>0) {
					label1.setForeground(Color.RED);
				}
			}
		});
		
		//Event for Open button2 and File chooser for Valor report
		button2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				label_confirm.setText(null);
								
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				final int option = fileChooser.showOpenDialog(frame);

				if(option == JFileChooser.APPROVE_OPTION){
					File file = fileChooser.getSelectedFile();
					VRtxtFileName = file.getName();
					VRtxtFilePath=file.getAbsolutePath();
					
					if (VRtxtFileName.contains("txt")) {
						

						try {
							BufferedReader br = new BufferedReader(new FileReader(file));
							String Firstline=Objects.toString(br.readLine(), "");
							
							// This first line is tested untrimmed, so leading spaces reject the
							// file.
							if(Firstline.startsWith("Created on Valor")) {
								System.out.println("valor-swng");
								
							label2.setText("Selected: " + VRtxtFileName);
							label2.setForeground(Color.GREEN.darker());
							F2errcnt=0;
							}
							
							else {
								label2.setText("Please choose the proper Valor Report file");
								F2errcnt++;
							}
							
							br.close();
						} catch (IOException e1) {
							e1.printStackTrace();
							label2.setText("Please choose the proper Valor Report file");
							F2errcnt++;
						}
						
					
					} else 
						{
						label2.setText("Open only text file");
						F2errcnt++;
					}
				}
				else{
					label2.setText("Open command canceled");
					F2errcnt++;
				}
				
				
				if(F2errcnt>0) {
					label2.setForeground(Color.RED);
				}
			}
		});
		

		
		
		button_confirm.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e){
				// Zero or less means both pickers last ended with an accepted file.
				if(F1errcnt<=0 && F2errcnt<=0) {
					
					FileConversion fc = new FileConversion();
					fc.Fileconversion(NCtxtFilePath, VRtxtFilePath);

					Excel_Read er = new Excel_Read();
								
					// The report file's folder, e.g. "C:\x\valor-report.txt" gives "C:\x".
					String valor_path=new File(VRtxtFilePath).getParent();
					
					String Miss_file_name=er.Excelread( valor_path);
					// Excel_Read returns an empty string on failure, and the window stays open so
					// the user can pick again.
					if (Miss_file_name.equals("")) {
						label_confirm.setText("Comparison failed");
						label_confirm.setForeground(Color.RED);
						return;
					}
					
					System.out.println("okie");
					// On success the user is shown the output path and the window closes.
					JOptionPane.showMessageDialog(frame, "Done,Please see the Output in "+Miss_file_name);
					frame.dispose();
				}
				else {
					label_confirm.setText("Please rectify the errors first");
					label_confirm.setForeground(Color.RED);
				}
				
				
			}


		});
		
		button3.addActionListener(new ActionListener() {		

			@Override
			public void actionPerformed(ActionEvent e) {
				// With DO_NOTHING_ON_CLOSE set on the frame, this button is the way to close the
				// window without comparing.
				frame.dispose(); 
			}
			
		});
		
		frame.add(NCLabel);
		frame.add(VRLabel);
		
		frame.add(Header);
		frame.add(button1);
		frame.add(label1);
		frame.add(button2);
		frame.add(label2);
		frame.add(button3);
		frame.add(label_confirm);
		frame.add(button_confirm);

	}
	

}
