/*
 * Converts two plain-text reports into single-sheet .xls workbooks using JExcelAPI. Fileconversion
 * builds both output paths from the folder of the VR text file, then for each report sets the
 * shared static filename, reads the text into TxtFile rows with getTxtInfos and writes them with
 * TransToExcel. Both helpers branch on filename, so it must be set before either is called, and
 * all the static fields are shared by every instance.
 */
package readexcel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class FileConversion {
	
	/**
	 * Output paths are filled in by Fileconversion and read by TransToExcel.
	 */
	static String NCxlsFilePath="";
	static String VRxlsFilePath="";
	static String FiletoConvert1 = "NCJ";
	static String FiletoConvert2 = "VR";
	/**
	 * Holds "NCJ" or "VR" and selects the input file, the parsing rule and the output workbook.
	 */
	static String filename="";
	
    public void Fileconversion(String NCtxtFilePath,String VRtxtFilePath){ 
    	
    	System.out.println(NCtxtFilePath);
    	System.out.println(VRtxtFilePath);
    
    	//截取储存路径
    	String valor_path = new File(VRtxtFilePath).getParent()+File.separator;
	    
	    // Both workbooks go beside the VR text file, e.g. a VR input of reports/vr.txt gives
	    // reports/NCJumpers.xls and reports/valor-report.xls.
	    NCxlsFilePath = valor_path+"NCJumpers.xls";
	    VRxlsFilePath = valor_path+"valor-report.xls";
    	
        // With the initial values both branches run, NCJ first, and each call rereads its own
        // file.
        if(FiletoConvert1.equals("NCJ")){
        	filename="NCJ";
        	//get txt file infos as a list of rows
            ArrayList<TxtFile> xlsList = getTxtInfos(NCtxtFilePath,VRtxtFilePath);
            //trans arraylist data to excel
            TransToExcel(xlsList);
        }
        if(FiletoConvert2.equals("VR")){
        	filename="VR";
        	//get txt file infos as a list of rows
            ArrayList<TxtFile> xlsList = getTxtInfos(NCtxtFilePath,VRtxtFilePath);
            //trans arraylist data to excel
            TransToExcel(xlsList);
        }

    }
    
    private static ArrayList<TxtFile> getTxtInfos(String NCtxtFilePath,String VRtxtFilePath) {
    	
    	ArrayList<TxtFile> txtFileList = new ArrayList<TxtFile>();
        BufferedReader bufferedReader = null;
        try {
            String element = null;
            // split is true only inside the REFDES table; it starts false so lines before the
            // table are copied whole.
            boolean split = false;
            
            if(filename.equals("NCJ")){
            	// Input is decoded as GBK.
            	bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(NCtxtFilePath),"gbk"));
            }
            if(filename.equals("VR")){
            	bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(VRtxtFilePath),"gbk")); 
            }
            
            while ((element = bufferedReader.readLine()) != null) {
            	
              if(filename.equals("VR")){
            	  //trim remove space
                  TxtFile txtFile = new TxtFile(element.trim(),"","","","","","");
                  txtFileList.add(txtFile);
              }
              
              if(filename.equals("NCJ")){
            	  
            	  String[] value = null;
            	  //a blank line ends the table part
	              if (element.trim().equals("")) {
	                    // The blank line itself falls through to the !split branch and is kept as
	                    // an empty row.
	                    split=false;
	                }
	              //REFDES will start
	              if(element.trim().indexOf("REFDES") != -1){
	            	  // Set before the !split test, so the REFDES header line itself is split into
	            	  // columns.
	            	  split=true;
	              }
	                
	              if(!split){
	                  //trim remove space
	                  TxtFile txtFile = new TxtFile(element.trim(),"","","","","","");
	                  txtFileList.add(txtFile);
	                  continue;
	                 }
	                
	              value = element.trim().split("\\s+");
	              // Table lines with fewer than seven tokens are dropped, and tokens past the
	              // seventh are ignored; e.g. "R1 10K 0402 1 2 3 4" fills all seven cells.
	              if(value.length >= 7){
	                    TxtFile txtFile = new TxtFile(value[0],value[1],value[2],value[3],value[4],value[5],value[6]);
	                    txtFileList.add(txtFile);
	               }
            }
        }
        } catch (Exception e) {
            // On failure the rows read so far are returned, so TransToExcel still writes a
            // workbook from them.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return txtFileList;
    }
 
    private static void TransToExcel(ArrayList<TxtFile> txtFileList) {
    	
        WritableWorkbook book = null;
        try {
            WritableSheet sheet = null;
            
            if(filename.equals("NCJ")){
            	book = Workbook.createWorkbook(new File(NCxlsFilePath));
            	sheet = book.createSheet("NCJumpers", 0);  
            }
            if(filename.equals("VR")){
            	book = Workbook.createWorkbook(new File(VRxlsFilePath));
            	sheet = book.createSheet("valor-report", 0);
            }
            
            // List index i becomes the sheet row, so rows keep their order; dropped NCJ lines
            // leave no gap.
            for (int i=0; i < txtFileList.size(); i++) {
            	
                TxtFile txtFile = txtFileList.get(i);
                Label col0 = new Label(0, i, txtFile.col0);
                Label col1 = new Label(1, i, txtFile.col1);
                Label col2 = new Label(2, i, txtFile.col2);
                Label col3 = new Label(3, i, txtFile.col3);
                Label col4 = new Label(4, i, txtFile.col4);
                Label col5 = new Label(5, i, txtFile.col5);
                Label col6 = new Label(6, i, txtFile.col6);
                
                sheet.addCell(col0);
                sheet.addCell(col1);
                sheet.addCell(col2);
                sheet.addCell(col3);
                sheet.addCell(col4);
                sheet.addCell(col5);
                sheet.addCell(col6);
                
            }
            // Cells are saved to the file only at write, so write must come before close.
            book.write();
            book.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
