/*
 * Builds the pooled data sources from an XML document and hands them to ConnectionManager.
 * configure parses datasources/datasource elements into DataSourceProperties objects stored by
 * name through putProperties, then turns each into a commons-dbcp BasicDataSource, wrapped in
 * LoggingBasicDataSource when connection logging is on. Problems are gathered per data source
 * instead of stopping the loop, so valid sources are registered even when others fail, and one
 * InitializationException lists all failures at the end. freeze then locks both this object and
 * ConnectionManager against further changes.
 */
package jp.co.meltenor.bluedog.sql;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.meltenor.bluedog.exception.InitializationException;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.util.Converter;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * DataSourceの設定を構成します。
 * デフォルト実装は、Tomcat(Jakarta)のDBCP実装を行います。
 *
 */
public class DataSourceConfig implements Constants {
	
	/**
	 * バージョン情報を取得します。
	 * @return バージョン情報
	 */
	public static String getVersion() {
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** インスタンス */
	private static DataSourceConfig instance = null;

	/**
	 * Set by freeze; once true, configure and putProperties throw IllegalStateException.
	 */
	private boolean configured = false;

	/**
	 * Maps each data source name to its DataSourceProperties; a later entry with the same name
	 * replaces the earlier one. configure walks every entry here, including ones added before the
	 * call.
	 */
	private Map dataSources = new HashMap();
	
	/**
	 * Lazily created singleton; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized DataSourceConfig getInstance() {
		if (instance == null) {
			instance = new DataSourceConfig();
		}
		
		return instance;
	}
	
	public Properties findProperties(String name) {
		// Returns null for a name never added.
		return (Properties)dataSources.get(name);
	}
	
	public Set keySet() {
		return dataSources.keySet();
	}
	
	/**
	 * Digester calls this through addSetNext as each datasource element closes; it returns the
	 * properties previously stored under the same name, or null.
	 */
	public Properties putProperties(DataSourceProperties properties) {
		
		checkFreezed();
		
		String name = properties.getName();
		return (Properties)dataSources.put(name, properties);
	}
	
	public synchronized void configure(InputStream is) throws IOException, SAXException, InitializationException {
		
		checkFreezed();
		
		// Parsing fills dataSources before the loop below reads them; a parse failure throws
		// before any data source is built.
		processDataSourceRules(is);
		
		Map errors = new HashMap();
		
		Iterator iter = dataSources.keySet().iterator();
		while(iter.hasNext()) {
			String name = null;
			
			name = (String)iter.next();
			
			final String LOG_NAME = "DataSource name [" + name + "]";
			DataSourceProperties p = (DataSourceProperties)dataSources.get(name);
			
			try {
				// username, password and url are required: a missing or empty value records one
				// error for this source and skips it, so later checks for that source are not
				// reported. driverClassName has no check and may stay null.
				String username = p.getProperty("username", "");
				if (username.equals("")) {
					errors.put(LOG_NAME+", property name [username]", new InitializationException(LOG_NAME+", [username] is null."));
					continue;
				}
				
				String password = p.getProperty("password", "");
				if (password.equals("")) {
					errors.put(LOG_NAME+", property name [password]", new InitializationException(LOG_NAME+", [password] is null."));
					continue;
				}
				
				String url = p.getProperty("url", "");
				if (url.equals("")) {
					errors.put(LOG_NAME+", property name [url]", new InitializationException(LOG_NAME+", [url] is null."));
					continue;
				}
				
				String driverClassName = p.getProperty("driverClassName");
				boolean defaultAutoCommit;
				try {
					String defaultAutoCommitValue = p.getProperty("defaultAutoCommit");
					if (defaultAutoCommitValue == null) {
						defaultAutoCommit = Constants.DEFAULT_AUTO_COMMIT;
					} else {
						// Boolean.valueOf never throws: only "true" in any letter case gives true,
						// so a value such as "yes" becomes false without an error.
						defaultAutoCommit = Boolean.valueOf(defaultAutoCommitValue).booleanValue();
					}
				} catch (Exception e) {
					errors.put(LOG_NAME+", property name [defaultAutoCommit]", e);
					continue;
				}
				
				boolean defaultReadOnly;
				try {
					String defaultReadOnlyValue = p.getProperty("defaultReadOnly");
					if (defaultReadOnlyValue == null) {
						defaultReadOnly = Constants.DEFAULT_READ_ONLY;
					} else {
						defaultReadOnly = Boolean.valueOf(defaultReadOnlyValue).booleanValue();
					}
				} catch (Exception e) {
					errors.put(LOG_NAME+", property name [defaultReadOnly]", e);
					continue;
				}
				
				
				int maxActive;
				try {
					String maxActiveValue = p.getProperty("maxActive");
					if (maxActiveValue == null) {
						maxActive = Constants.DEFAULT_MAX_ACTIVE;
					} else {
						// A non-numeric value makes parseInt throw NumberFormatException, recorded
						// under this property's key before the source is skipped; maxIdle, minIdle
						// and maxWait follow the same pattern.
						maxActive = Integer.parseInt(maxActiveValue);
					}
				} catch (Exception e) {
					errors.put(LOG_NAME+", property name [maxActive]", e);
					continue;
				}
				
				int maxIdle;
				try {
					String maxIdleValue = p.getProperty("maxIdle");
					if (maxIdleValue == null) {
						maxIdle = Constants.DEFAULT_MAX_IDLE;
					} else {
						maxIdle = Integer.parseInt(maxIdleValue);
					}
				} catch (Exception e) {
					errors.put(LOG_NAME+", property name [maxIdle]", e);
					continue;
				}

				int minIdle;
				try {
					String minIdleValue = p.getProperty("minIdle");
					if (minIdleValue == null) {
						minIdle = Constants.DEFAULT_MIN_IDLE;
					} else {
						minIdle = Integer.parseInt(minIdleValue);
					}
				} catch (Exception e) {
					errors.put(LOG_NAME+", property name [minIdle]", e);
					continue;
				}
				
				long maxWait;
				try {
					String maxWaitValue = p.getProperty("maxWait");
					if (maxWaitValue == null) {
						maxWait = Constants.DEFAULT_MAX_WAIT;
					} else {
						maxWait = Long.parseLong(maxWaitValue);
					}
				} catch (Exception e) {
					errors.put(LOG_NAME+", proeprty name [maxWait]", e);
					continue;
				}

				// Values are applied to a fresh pool as given; no relation between maxIdle,
				// minIdle and maxActive is checked here.
				BasicDataSource ds = new BasicDataSource();
				// AutoCommit
				ds.setDefaultAutoCommit(defaultAutoCommit);
				// ReadOnly
				ds.setDefaultReadOnly(defaultReadOnly);
				// ClassName
				ds.setDriverClassName(driverClassName);
				// URL
				ds.setUrl(url);
				// User define
				ds.setUsername(username);
				ds.setPassword(password);
				
				ds.setMaxActive(maxActive);
				ds.setMaxIdle(maxIdle);
				ds.setMinIdle(minIdle);
				ds.setMaxWait(maxWait);
				
				
				// The wrapper is a BasicDataSource subtype, so the casts in ConnectionManager
				// still hold for logged sources.
				if (p.getConnectionLog()) {
					// ロガー設定
					ds = new LoggingBasicDataSource(ds);
				}
				
				// Throws IllegalStateException if ConnectionManager is already frozen; the catch
				// below records that as an error for this source.
				ConnectionManager.putDataSource(name, ds);
				
				Logger.info(LOG_NAME+" initialize complete.");
			} catch (Exception e) {
				// Any other failure, including runtime exceptions from the setters, becomes an
				// error keyed by source name and message.
				errors.put(LOG_NAME+", exception ["+e.getMessage()+"]", e);
			}
		}
		
		StringBuffer errorBuffer = new StringBuffer();
		final String SEPARATOR = "----------------------------------------------\n";
		// Errors come out in HashMap order rather than document order, each with its stack trace.
		Iterator errorNames = errors.keySet().iterator();
		while(errorNames.hasNext()) {
			String errorName = (String)errorNames.next();
			errorBuffer.append(SEPARATOR)
			.append("<").append(errorName).append(">\n");
			Throwable e = (Throwable)errors.get(errorName);
			if (e != null) {
				errorBuffer.append(Converter.getStackTrace(e)).append("\n");
			}
		}
		// Any recorded error fails the whole call, but sources registered earlier in the loop stay
		// in ConnectionManager.
		if (errorBuffer.length() > 0) {
			errorBuffer.append(SEPARATOR).append("\n");
			throw new InitializationException("DataSource initaialize error.\n"+errorBuffer.toString());
		}
	}
	
	/**
	 * Freezes this config and then ConnectionManager; call it after configure, since both reject
	 * changes afterwards.
	 */
	public synchronized void freeze() {
		this.configured = true;
		ConnectionManager.freeze();
	}
	
	/**
	 * DataSourceControl設定XMLからDataSourceProeprtiesクラスを生成します。
	 * {@link org.apache.commons.digester.Digester Digester}を使用して解析・生成を行います。
	 *
	 * @param is DataSourceControl設定XMLのInputStream
	 * @throws java.io.IOException 入出力エラー時
	 * @throws org.xml.sax.SAXException XML解析エラー時
	 */
	private synchronized void processDataSourceRules(InputStream is) throws IOException, SAXException {
		Digester d = new Digester();
		// 外部エンティティを解決しない
		try {
			// With external entities off, the parser does not resolve entities declared outside
			// the document; if either feature cannot be set, configure fails before parsing
			// starts.
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		// This object sits at the bottom of the Digester stack, which makes it the target of
		// addSetNext, so each parsed DataSourceProperties reaches putProperties.
		d.push(this);
		
		final String EL_ROOT = "datasources";
		final String EL_DATASOURCE = EL_ROOT + "/datasource";
		final String EL_PROPERTY = EL_DATASOURCE + "/property";
		
		// DataSource tag
		d.addObjectCreate(EL_DATASOURCE, dataSourcePropertiesClass == null 
				? dataSourcePropertiesClass = classForName("jp.co.meltenor.bluedog.sql.DataSourceProperties") 
				: dataSourcePropertiesClass);
		// The datasource element's name and connectionLog attributes are applied to the new
		// object, and each property child becomes one setProperty(name, value) call.
		d.addSetProperties(EL_DATASOURCE, "name", "name");
		d.addSetProperties(EL_DATASOURCE, "connectionLog", "connectionLog");
		
		// Property tag
		d.addCallMethod(EL_PROPERTY, "setProperty", 2);
		d.addCallParam(EL_PROPERTY, 0, "name");
		d.addCallParam(EL_PROPERTY, 1, "value");
		
		// Fires when the datasource element ends, after all of its property children have been
		// applied.
		d.addSetNext(EL_DATASOURCE, "putProperties");
		
		d.parse(is);
	}
	
	/** DataSourceProperties Class */
	static Class dataSourcePropertiesClass;
	
	
	private void checkFreezed() throws IllegalStateException {
		if (configured) {
			throw new IllegalStateException("Configuration is frozen.");
		}
	}
	
	
	/**
	 * クラス名からClassを取得します。
	 */
	static Class classForName(String className) {
		try {
			
			// The class is looked up once and cached in dataSourcePropertiesClass; a missing class
			// surfaces as NoClassDefFoundError, an Error outside configure's declared exceptions.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// ClassNotFoundExceptionを変換
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
}
