package readexcel;

/**
 * One text line as the seven cells of a sheet row, columns 0 to 6.
 */
public class TxtFile {
	String col0;
	String col1;
	String col2;
	String col3;
	String col4;
	String col5;
	String col6;

	public TxtFile(String col0, String col1, String col2, String col3, String col4, String col5, String col6) {
		this.col0 = col0;
		this.col1 = col1;
		this.col2 = col2;
		this.col3 = col3;
		this.col4 = col4;
		this.col5 = col5;
		this.col6 = col6;
	}
}
