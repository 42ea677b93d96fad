/*
 * Wraps an existing DBCP BasicDataSource and forwards every setting and pool count to it, while
 * handing out connections wrapped in LoggingConnection. Each getConnection call also writes the
 * pool's active and idle counts at info level to the log4j category "connectionlog" through
 * SqlLogger, which appends the calling class, method and line. The wrapped pool in bds is the one
 * piece of state all methods share, so an instance is only usable when built with the one-argument
 * constructor.
 */
package jp.co.meltenor.bluedog.sql;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Category;

/**
 * Logging用BasicDataSource
 */
public class LoggingBasicDataSource extends BasicDataSource {

	/**
	 * Log4j category handed to SqlLogger; every status line this class writes goes to it.
	 */
	private Category connectionLog = Category
			.getInstance("connectionlog");

	/** logger */
	private SqlLogger sqlLogger = null;

	/** getStackTraceで取得するスタックの位置 */
	private final int STACKPOINT = 5;

	/**
	 * The pool that does the real work; every method dereferences it, so it must be non-null from
	 * construction on.
	 */
	private BasicDataSource bds = null;
	
	@SuppressWarnings("unused")
	private LoggingBasicDataSource() {
	}

	public LoggingBasicDataSource(BasicDataSource bds) {
		this.bds = bds;
		// SqlLogger reads frame STACKPOINT of a fresh stack trace: getStackTrace is 0, info 1,
		// loggingStatus 2 and getConnection 3, so 5 names the frame two levels above
		// getConnection; if the stack is shorter, the index fails and the caller part of the
		// message is left empty.
		sqlLogger = new SqlLogger(connectionLog, STACKPOINT);
	}

	/**
	 * This and every accessor below forward to bds instead of the inherited BasicDataSource state,
	 * so configuration applied through this object lands on the wrapped pool.
	 */
	public void addConnectionProperty(String name, String value) {
		bds.addConnectionProperty(name, value);
	}

	public void close() throws SQLException {
		// Closes the wrapped pool that supplied every connection this class handed out.
		bds.close();
	}

	public Connection getConnection() throws SQLException {
		// The connection is borrowed before the status is logged, so the Active count written
		// includes this connection; if the borrow throws, nothing is logged.
		LoggingConnection lconn = new LoggingConnection(bds.getConnection());
		// Logged after each successful borrow, giving one status line per opened connection.
		loggingStatus();
		return lconn;
	}

	public Connection getConnection(String username, String password)
			throws SQLException {
		// Same order as the no-argument version: borrow with the given credentials from bds, wrap,
		// then log.
		LoggingConnection lconn = new LoggingConnection(bds.getConnection(
				username, password));
		loggingStatus();
		return lconn;
	}

	public boolean getDefaultAutoCommit() {
		return bds.getDefaultAutoCommit();
	}

	public String getDefaultCatalog() {
		return bds.getDefaultCatalog();
	}

	public boolean getDefaultReadOnly() {
		return bds.getDefaultReadOnly();
	}

	public int getDefaultTransactionIsolation() {
		return bds.getDefaultTransactionIsolation();
	}

	public String getDriverClassName() {
		return bds.getDriverClassName();
	}

	public boolean getLogAbandoned() {
		return bds.getLogAbandoned();
	}

	public int getLoginTimeout() throws SQLException {
		return bds.getLoginTimeout();
	}

	public PrintWriter getLogWriter() throws SQLException {
		return bds.getLogWriter();
	}

	public int getMaxActive() {
		return bds.getMaxActive();
	}

	public int getMaxIdle() {
		return bds.getMaxIdle();
	}

	public int getMaxOpenPreparedStatements() {
		return bds.getMaxOpenPreparedStatements();
	}

	public long getMaxWait() {
		return bds.getMaxWait();
	}

	public long getMinEvictableIdleTimeMillis() {
		return bds.getMinEvictableIdleTimeMillis();
	}

	public int getMinIdle() {
		return bds.getMinIdle();
	}

	public int getNumActive() {
		// Reads the live count from the wrapped pool, the same figure loggingStatus writes as
		// Active.
		return bds.getNumActive();
	}

	public int getNumIdle() {
		return bds.getNumIdle();
	}

	public int getNumTestsPerEvictionRun() {
		return bds.getNumTestsPerEvictionRun();
	}

	public String getPassword() {
		return bds.getPassword();
	}

	public boolean getRemoveAbandoned() {
		return bds.getRemoveAbandoned();
	}

	public int getRemoveAbandonedTimeout() {
		return bds.getRemoveAbandonedTimeout();
	}

	public boolean getTestOnBorrow() {
		return bds.getTestOnBorrow();
	}

	public boolean getTestOnReturn() {
		return bds.getTestOnReturn();
	}

	public boolean getTestWhileIdle() {
		return bds.getTestWhileIdle();
	}

	public long getTimeBetweenEvictionRunsMillis() {
		return bds.getTimeBetweenEvictionRunsMillis();
	}

	public String getUrl() {
		return bds.getUrl();
	}

	public String getUsername() {
		return bds.getUsername();
	}

	public String getValidationQuery() {
		return bds.getValidationQuery();
	}

	public boolean isAccessToUnderlyingConnectionAllowed() {
		return bds.isAccessToUnderlyingConnectionAllowed();
	}

	public boolean isPoolPreparedStatements() {
		return bds.isPoolPreparedStatements();
	}

	public void setAccessToUnderlyingConnectionAllowed(boolean allow) {
		bds.setAccessToUnderlyingConnectionAllowed(allow);
	}

	public void setDefaultAutoCommit(boolean defaultAutoCommit) {
		bds.setDefaultAutoCommit(defaultAutoCommit);
	}

	public void setDefaultCatalog(String defaultCatalog) {
		bds.setDefaultCatalog(defaultCatalog);
	}

	public void setDefaultReadOnly(boolean defaultReadOnly) {
		bds.setDefaultReadOnly(defaultReadOnly);
	}

	public void setDefaultTransactionIsolation(int defaultTransactionIsolation) {
		bds.setDefaultTransactionIsolation(defaultTransactionIsolation);
	}

	public void setDriverClassName(String driverClassName) {
		bds.setDriverClassName(driverClassName);
	}

	public void setLogAbandoned(boolean logAbandoned) {
		bds.setLogAbandoned(logAbandoned);
	}

	public void setLoginTimeout(int loginTimeout) throws SQLException {
		bds.setLoginTimeout(loginTimeout);
	}

	public void setLogWriter(PrintWriter logWriter) throws SQLException {
		bds.setLogWriter(logWriter);
	}

	public void setMaxActive(int maxActive) {
		bds.setMaxActive(maxActive);
	}

	public void setMaxIdle(int maxIdle) {
		bds.setMaxIdle(maxIdle);
	}

	public void setMaxOpenPreparedStatements(int maxOpenStatements) {
		bds.setMaxOpenPreparedStatements(maxOpenStatements);
	}

	public void setMaxWait(long maxWait) {
		bds.setMaxWait(maxWait);
	}

	public void setMinEvictableIdleTimeMillis(long minEvictableIdleTimeMillis) {
		bds.setMinEvictableIdleTimeMillis(minEvictableIdleTimeMillis);
	}

	public void setMinIdle(int minIdle) {
		bds.setMinIdle(minIdle);
	}

	public void setNumTestsPerEvictionRun(int numTestsPerEvictionRun) {
		bds.setNumTestsPerEvictionRun(numTestsPerEvictionRun);
	}

	public void setPassword(String password) {
		bds.setPassword(password);
	}

	public void setPoolPreparedStatements(boolean poolingStatements) {
		bds.setPoolPreparedStatements(poolingStatements);
	}

	public void setRemoveAbandoned(boolean removeAbandoned) {
		bds.setRemoveAbandoned(removeAbandoned);
	}

	public void setRemoveAbandonedTimeout(int removeAbandonedTimeout) {
		bds.setRemoveAbandonedTimeout(removeAbandonedTimeout);
	}

	public void setTestOnBorrow(boolean testOnBorrow) {
		bds.setTestOnBorrow(testOnBorrow);
	}

	public void setTestOnReturn(boolean testOnReturn) {
		bds.setTestOnReturn(testOnReturn);
	}

	public void setTestWhileIdle(boolean testWhileIdle) {
		bds.setTestWhileIdle(testWhileIdle);
	}

	public void setTimeBetweenEvictionRunsMillis(long timeBetweenEvictionRunsMillis) {
		bds.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);
	}

	public void setUrl(String url) {
		bds.setUrl(url);
	}

	public void setUsername(String username) {
		bds.setUsername(username);
	}

	public void setValidationQuery(String validationQuery) {
		bds.setValidationQuery(validationQuery);
	}
	
	private void loggingStatus(){
		// With 3 active and 2 idle, the message is ">>> Connection Open Active[3] Idle[2] "
		// followed by the " Class[...] Method[...] Line[...]" part SqlLogger adds.
		sqlLogger.info(
				new StringBuffer(">>> Connection Open ")
				.append("Active[").append(bds.getNumActive()).append("] ")
				.append("Idle[").append(bds.getNumIdle()).append("] ")
				.toString());
	}

}
