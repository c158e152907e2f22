/*
 * Compares a net-connection jumper workbook against a net report workbook, both read with the jxl
 * library from one folder, and writes the differences to a text file in that folder. Excelread
 * first loads the report rows into ValorList as [net, hyphen net, main net] and the jumper pairs
 * into NCJList as [ref1, ref2, pin1, pin2, net1, net2]. It then walks the jumper pairs again and
 * asks Valorlistcheck how each pair's two nets relate in ValorList. The missing and extra nets it
 * collects are written after all scans, in a fixed order, and the input workbooks are deleted at
 * the end.
 */
package readexcel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class Excel_Read {
	

	/**
	 * Full paths of the jumper and report workbooks, set at the start of each Excelread call from
	 * the folder it is given.
	 */
	private static String EXCEL_FILE_LOCATION = "";
	private static String EXCEL_FILE_LOCATION2 = "";
	/**
	 * Nets of the current jumper pair while Excelread's comparison loop runs. They are fields
	 * rather than locals so the stream filter in the DIFFNET branch can read them after
	 * reassignment, since a lambda can only capture effectively final locals.
	 */
	public static String Nets1 = "";
	public static String Nets2 = "";
	/**
	 * Filled by Excelread and read by Valorlistcheck. Each ValorList entry is [net, hyphen net,
	 * main net] and each NCJList entry is [ref1, ref2, pin1, pin2, net1, net2].
	 */
	public static List<ArrayList<String>> ValorList = new ArrayList<ArrayList<String>>();
	public static List<ArrayList<String>> NCJList = new ArrayList<ArrayList<String>>();


	/**
	 * Classifies two nets against ValorList. It returns NOTEXIST when no row holds either net,
	 * SAMENET or DIFFNET when both appear as a row's first element, and otherwise NONET1 or
	 * NONET2. The parameters shadow the static fields of the same names.
	 */
	public static String Valorlistcheck(String Nets1, String Nets2) {
		int NCNetExistCnt = 0;
		String ListFound = "";

		// Keeps rows that hold either net in any of their three positions, so a row can pass the
		// filter on its hyphen or main net while its first element matches neither.
		List<ArrayList<String>> VFilteredList = ValorList.stream()
				.filter(n -> n.contains(Nets1) || n.contains(Nets2)).collect(Collectors.toList());

		ArrayList<String> VLine1 = null;

		String Nets1HiphenNet = "";
		String Nets1MainNet = "";

		String Nets2HiphenNet = "";
		String Nets2MainNet = "";

		if (VFilteredList.size() == 0) {
			ListFound = "NOTEXIST";
		}

		if (VFilteredList.size() > 0) {
			boolean FirstNet = false;
			boolean SecondNet = false;
			// Scanning stops as soon as both nets have been seen. Until then, a later row with the
			// same first element overwrites the hyphen and main net taken from an earlier one.
			for (int y = 0; y < VFilteredList.size(); y++) {
				VLine1 = VFilteredList.get(y);

				String VLineNCNet = VLine1.get(0);
				String VLineHiphenNet = VLine1.get(1);
				String VLineMainNet = VLine1.get(2);

				if (VLineNCNet.equals(Nets1)) {
					FirstNet = true;

					Nets1HiphenNet = VLineHiphenNet;
					Nets1MainNet = VLineMainNet;

				}

				if (VLineNCNet.equals(Nets2)) {
					SecondNet = true;

					Nets2HiphenNet = VLineHiphenNet;
					Nets2MainNet = VLineMainNet;
				}

				if (FirstNet && SecondNet) {
					NCNetExistCnt++;
					break;
				}
			}

			if (NCNetExistCnt > 0) {
				// Example: rows [A, X, X] and [B, ", X] give SAMENET for A and B, because both
				// main nets are X and only one hyphen net is a ditto mark. Two ditto hyphen nets,
				// or differing main nets, give DIFFNET.
				if ((Nets1HiphenNet.equals("\"") && Nets2HiphenNet.equals("\""))
						|| ((!Nets1MainNet.equals(Nets2MainNet)))) {
					ListFound = "DIFFNET";

					return ListFound;
				}

				ListFound = "SAMENET";
				return ListFound;
			}

			// When neither net is a row's first element, both assignments run and NONET2 is what
			// is returned.
			if (FirstNet == false) {
				ListFound = "NONET1";
			}
			if (SecondNet == false) {
				ListFound = "NONET2";
			}

			return ListFound;
		}

		// Reached only when the filter found nothing, so the value here is NOTEXIST.
		return ListFound;

	}
	
	/**
	 * Returns the output file path, or an empty string if reading or writing fails.
	 * Both .xls inputs are deleted on success.
	 */
	public String Excelread(String valor_path){
		
		
		// Both workbooks are expected directly inside valor_path under these fixed names.
		EXCEL_FILE_LOCATION=valor_path+File.separator+"NCJumpers.xls";
		EXCEL_FILE_LOCATION2=valor_path+File.separator+"valor-report.xls";
		
		String Miss_file_name="";
		
		Workbook workbook = null;
		Workbook workbook2=null;

		ArrayList<String> NDuplist = new ArrayList<String>();
		ArrayList<String> WriteNDuplist = new ArrayList<String>();

				
		ArrayList<String> WriteDuplist = new ArrayList<String>();
		
		ArrayList<String> WriteExtralist = new ArrayList<String>();

		try {

			workbook = Workbook.getWorkbook(new File(EXCEL_FILE_LOCATION));
			workbook2 = Workbook.getWorkbook(new File(EXCEL_FILE_LOCATION2));
			File NCfile = new File(EXCEL_FILE_LOCATION);
			File VRfile = new File(EXCEL_FILE_LOCATION2);
			Sheet sheet = workbook.getSheet(0);
			Sheet sheet2 = workbook2.getSheet(0);
			
			String Prj_name="";
			String Step_no="";
			
			// Project name and step number are the text after the last colon in report cells A9
			// and A10, trimmed. For example, "Job: board1" gives "board1"; with no colon the whole
			// cell text is used.
			String str1=(sheet2.getCell(0, 8).getContents());
			Prj_name = str1.substring(str1.lastIndexOf(':') + 1, str1.length());
			Prj_name=Prj_name.trim();
			
			String str2=(sheet2.getCell(0, 9).getContents());
			Step_no = str2.substring(str2.lastIndexOf(':') + 1, str2.length());
			Step_no=Step_no.trim();
			
			Miss_file_name=valor_path+File.separator+"MissingAndExtra_Net_In_NCJumper_List_"+Prj_name+"_"+Step_no+".txt";
			
			// Any earlier output file of the same name is replaced.
			File outf = new File(Miss_file_name);
			if (outf.exists()) {
				outf.delete();
			}
			outf.createNewFile();
			
			FileWriter myWriter = new FileWriter(Miss_file_name);

			int startrow = 3;
			int NCJ_rows = sheet.getRows();
			int valor_rows = sheet2.getRows();

			String VNet = null;
			String HiphenNet = null;
			String MainNet = null;

			// Report data rows run from row 16 to valor_rows-21. "N1 - N2" splits into VNet "N1"
			// and HiphenNet "N2"; a row without a hyphen is skipped.
			for (int Vrow = 16; Vrow < valor_rows - 20; Vrow++) {

				ArrayList<String> ValorRow = new ArrayList<String>();

				String VNetname = sheet2.getCell(0, Vrow).getContents();

				if (!(VNetname.equals("") || (VNetname.equals(null)))) {

					String words[] = null;
					words = VNetname.split("-");

					if (words.length >= 2) {
						VNet = words[0].trim();
						HiphenNet = words[1].trim();
					} else {
						continue;
					}

					// A ditto mark as the hyphen net leaves MainNet unchanged. The row therefore
					// inherits the main net of the nearest earlier row that had a real one; before
					// any such row, MainNet is null.
					if (!HiphenNet.equals("\"")) {
						MainNet = HiphenNet;
					}

					ValorRow.add(VNet);
					ValorRow.add(HiphenNet);
					ValorRow.add(MainNet);
					ValorList.add(ValorRow);
				}
			}

			// Jumper entries occupy row pairs starting at row 4 and stepping by two up to
			// NCJ_rows-5. Each pair holds the reference designator in column 0, the pin in column
			// 1 and the net in column 6. An empty designator skips the pair, and one containing an
			// asterisk ends the table.
			for (int NCJrow = startrow + 1;NCJrow <= NCJ_rows - 5; NCJrow += 2) {
				ArrayList<String> NCJSet = new ArrayList<String>();

				Cell cells1v1 = sheet.getCell(0, NCJrow);
				Cell cells1v2 = sheet.getCell(1, NCJrow);
				Cell cells1v4 = sheet.getCell(6, NCJrow);

				String REFs1 = cells1v1.getContents();

				if ((REFs1.equals("")) || (REFs1.equals(null))) {
					continue;
				}

				if (REFs1.indexOf('*') != -1) {
					break;
				}

				String Pins1 = cells1v2.getContents();
				String Nets1 = cells1v4.getContents();
				Nets1 = Nets1.trim();

				Cell cells2v1 = sheet.getCell(0, NCJrow+1);
				Cell cells2v2 = sheet.getCell(1, NCJrow+1);
				Cell cells2v4 = sheet.getCell(6, NCJrow+1);

				String REFs2 = cells2v1.getContents();
				String Pins2 = cells2v2.getContents();
				String Nets2 = cells2v4.getContents();
				Nets2 = Nets2.trim();

				NCJSet.add(REFs1);
				NCJSet.add(REFs2);
				NCJSet.add(Pins1);
				NCJSet.add(Pins2);
				NCJSet.add(Nets1);
				NCJSet.add(Nets2);

				NCJList.add(NCJSet);
			}

			// Second pass over the same pairs. It needs NCJList complete because the DIFFNET
			// branch searches every pair, including pairs below the current row.
			for (int row = startrow + 1; row <= NCJ_rows - 5; row += 2) {
				Cell cells1v1 = sheet.getCell(0, row);
				Cell cells1v2 = sheet.getCell(1, row);
				Cell cells1v4 = sheet.getCell(6, row);

				String REFs1 = cells1v1.getContents();

				if ((REFs1.equals("")) || (REFs1.equals(null))) {
					continue;
				}

				if (REFs1.indexOf('*') != -1) {
					break;
				}

				String Pins1 = cells1v2.getContents();
				Nets1 = cells1v4.getContents();
				Nets1 = Nets1.trim();

				Cell cells2v1 = sheet.getCell(0, row+1);
				Cell cells2v2 = sheet.getCell(1, row+1);
				Cell cells2v4 = sheet.getCell(6, row+1);

				String REFs2 = cells2v1.getContents();
				String Pins2 = cells2v2.getContents();
				Nets2 = cells2v4.getContents();
				Nets2 = Nets2.trim();

				// A pair is checked only when both rows name the same designator with different
				// pins. Other cases are written to the output straight away, so those notes come
				// before every section written below.
				if (REFs1.equals(REFs2)) {
					if (!Pins1.equals(Pins2)) {

						String MainNetExistCheck = "";

						// validation for all the nets available in valor list

						MainNetExistCheck = Valorlistcheck(Nets1, Nets2);

						if (MainNetExistCheck.equals("NOTEXIST")) {

							// NDuplist records each missing net once for WriteNDuplist, while
							// WriteDuplist receives a line for every occurrence.
							if (!NDuplist.contains(Nets1)) {
								NDuplist.add(Nets1);
								WriteNDuplist.add("MISSING" + "  " + Nets1 + "  For REFDES  " + REFs1);
							}
							
							WriteDuplist.add("MISSING" + "  " + Nets1 + "  For REFDES  " + REFs1);

							if (!NDuplist.contains(Nets2)) {
								NDuplist.add(Nets2);
								WriteNDuplist.add("MISSING" + "  " + Nets2 + "  For REFDES  " + REFs1);
							}
							
							WriteDuplist.add("MISSING"+"  " +Nets2+"  For REFDES  "+REFs1);

							continue;

						}

						// A DIFFNET result is dropped if any jumper pair sharing one of these nets
						// maps to the same main net. Only when none does is the pair written as
						// extra.
						if (MainNetExistCheck.equals("DIFFNET")) {

							int MainNetExistcnt = 0;
							MainNetExistCheck = "";

							List<ArrayList<String>> FilteredList = NCJList.stream()
									.filter(n -> n.contains(Nets1) || n.contains(Nets2)).collect(Collectors.toList());

							for (int x = 0; x < FilteredList.size(); x++) {
								ArrayList<String> FSet = FilteredList.get(x);

								String FSetNet1 = FSet.get(4);
								String FSetNet2 = FSet.get(5);

								MainNetExistCheck = Valorlistcheck(FSetNet1, FSetNet2);

								if (MainNetExistCheck.equals("SAMENET")) {
									MainNetExistcnt++;
									break;
								}
							}

							if (MainNetExistcnt == 0) {
								WriteExtralist.add("Extra Net in Valor " + Nets1 + " and " + Nets2 + "  For REFDES  " + REFs1);
							}
							continue;

						}

						if (MainNetExistCheck.equals("NONET1")) {

							if (!NDuplist.contains(Nets1)) {
								NDuplist.add(Nets1);
								WriteNDuplist.add("MISSING" + "  " + Nets1 + "  For REFDES  " + REFs1);
							}
							WriteDuplist.add("MISSING" + "  " + Nets1 + "  For REFDES  " + REFs1);

						} else if (MainNetExistCheck.equals("NONET2")) {
							if (!NDuplist.contains(Nets2)) {
								NDuplist.add(Nets2);
								WriteNDuplist.add("MISSING" + "  " + Nets2 + "  For REFDES  " + REFs1);
							}

							WriteDuplist.add("MISSING" + "  " + Nets2 + "  For REFDES  " + REFs2);
						}
					}

					else {

						myWriter.write("Pins are equal for the REFDES:" + REFs1 + " " + REFs2 + "\r\n");
						myWriter.flush();

					}

				} else {

					myWriter.write("REFDES are not same for row:" + REFs1 + " , " + REFs2 + "\r\n");
					myWriter.flush();

				}
			}
			

			// Lists as extra every report row, from row 15 on, whose text before the first hyphen
			// never appears in column 6 of any jumper row. This scan steps one row at a time, so
			// both rows of each pair are searched.
			for (int Vrow = 15;Vrow< valor_rows - 20; Vrow++) {
				String VNetname = sheet2.getCell(0, Vrow).getContents();

				if (VNetname != "") {
					String words[] = null;
					int Presentcnt=0;

					words = VNetname.split("-");
					String ValorNet = words[0].trim();
					for (int NCJrow = startrow + 1; NCJrow <= NCJ_rows - 5; NCJrow++) {

						String NCJNet = sheet.getCell(6, NCJrow).getContents().trim();

						if (ValorNet.equals(NCJNet)) {
							Presentcnt++;
							break;
						}
					}
					
					if(Presentcnt==0) {
						WriteExtralist.add("Extra Net in Valor " + ValorNet);
					}

				}
			}
			
			
			// Sections are written in this order: missing nets once each, then extra nets, then
			// missing nets with repeats. A heading appears only when its list is non-empty.
			if(WriteNDuplist.size()>0) {
				myWriter.write("\n\nMissing Net Without Duplicates(Nets Not Available in Valor report)\r\n\n");
				myWriter.flush();
			}
			
			for (String NDupnet : WriteNDuplist) {
				myWriter.write(NDupnet+"\r\n");
				myWriter.flush();
			}		
			
			if(WriteExtralist.size()>0) {
				myWriter.write("\n\n\nExtra Net In Valor List(Not get Shorted as per NC Jumper list)\r\n\n");
				myWriter.flush();
			}
			
			for (String Extranet : WriteExtralist) {
				myWriter.write(Extranet+"\r\n");
				myWriter.flush();
			}
			
			if(WriteDuplist.size()>0) {
				myWriter.write("\n\n\nMissing Net With Duplicates(Nets Not Available in Valor report)\r\n\n");
			}
			myWriter.flush();
			
			for (String Dupnet : WriteDuplist) {
				myWriter.write(Dupnet+"\r\n");
				myWriter.flush();
			}					
			
			myWriter.close();
			workbook.close();
			workbook2.close();
			
			// After a two-second pause both input workbooks are deleted. If the pause is
			// interrupted, the deletes are skipped but the output path is still returned.
			try{
				Thread.sleep(2000);
				NCfile.delete();
				VRfile.delete();
			}
			catch (InterruptedException e) { 
			    e.printStackTrace(); 
			} 
			
		} catch (IOException e) {

			// Clearing the name is what tells the caller the comparison failed.
			Miss_file_name="";
			e.printStackTrace();

		} catch (BiffException e) {

			Miss_file_name="";
			e.printStackTrace();

		} finally {
			if (workbook != null) {
				workbook.close();
			}
			if (workbook2 != null) {
				workbook2.close();
			}
		}
		
		
		return Miss_file_name;

	}

	

	
}
