/*
 * Writes the same two-column sheet of headers and two rows through the CSV writer and the Excel
 * writer, then reads each file back to check its contents. Every file goes into a temporary folder
 * that JUnit deletes after each test. Row and column arguments to the writers count from 1. The
 * header occupies row 0 of the Excel sheet, and writer row 1, column 1 becomes sheet row 1, cell
 * 0.
 */
package jp.co.meltenor.bluedog.sheetwriter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sheet writers write a sheet's headers and rows to a file.
 */
public class SheetWriterTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each data row must be added with addRow and selected with setCurrentRow before its values
	 * are set.
	 */
	private static void fill(SheetWriter writer)
	{
		writer.setHeader(1, "名前");
		writer.setHeader(2, "amount");
		writer.addRow();
		writer.setCurrentRow(1);
		writer.setValue(1, "山田");
		writer.setValue(2, "1,000");
		writer.addRow();
		writer.setCurrentRow(2);
		writer.setValue(1, "b");
		writer.setValue(2, "2");
	}

	@Test
	public void csvWriterWritesHeadersAndRows() throws Exception
	{
		SheetWriter writer = new CsvWriter("list", 2);
		fill(writer);
		String name = writer.createFile("s", folder.getRoot().getPath());
		// The CSV bytes are decoded as Shift_JIS so the Japanese header and value compare equal.
		String text = new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), "Shift_JIS");
		String nl = System.getProperty("line.separator");
		// Every field is quoted, so "1,000" keeps its comma inside one field. Every line,
		// including the last, ends with the platform line separator.
		assertEquals("\"名前\",\"amount\"" + nl + "\"山田\",\"1,000\"" + nl + "\"b\",\"2\"" + nl, text);
	}

	@Test
	public void aQuoteInACsvValueIsDoubled() throws Exception
	{
		SheetWriter writer = new CsvWriter("list", 1);
		writer.setHeader(1, "size 5\"");
		String name = writer.createFile("s", folder.getRoot().getPath());
		String text = new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), "Shift_JIS");
		// The quote inside the header is doubled inside the surrounding quotes, so size 5" becomes
		// "size 5""".
		assertEquals("\"size 5\"\"\"" + System.getProperty("line.separator"), text);
	}

	@Test
	public void excelWriterWritesHeadersAndRows() throws Exception
	{
		SheetWriter writer = new ExcelWriter("一覧", 2);
		fill(writer);
		String name = writer.createFile("s", folder.getRoot().getPath());
		HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(folder.getRoot(), name)));
		assertEquals("一覧", book.getSheetName(0));
		HSSFSheet sheet = book.getSheetAt(0);
		// The (short) casts select the cell lookup that takes a short column index.
		assertEquals("名前", sheet.getRow(0).getCell((short) 0).getStringCellValue());
		assertEquals("1,000", sheet.getRow(1).getCell((short) 1).getStringCellValue());
		assertEquals("b", sheet.getRow(2).getCell((short) 0).getStringCellValue());
	}
}
