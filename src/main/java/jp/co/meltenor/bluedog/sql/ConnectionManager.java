/*
 * Keeps a process-wide registry of named DataSource objects and hands out connections from them,
 * optionally recording each loan in ConnectionRentalList under a thread name or session id. Data
 * sources are added through putDataSource until freeze is called, after which the registry rejects
 * changes with IllegalStateException. Loans recorded by getRequestConnection or
 * getSessionConnection are ended by closeConnectionById or checkConnectionCloseById, which roll
 * back and close each still-open connection for an id and drop its record. destroy closes every
 * pool and getConnectionStatus reports pool counts; both cast each entry to commons-dbcp
 * BasicDataSource.
 */
package jp.co.meltenor.bluedog.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.ui.control.Page;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Category;

/**
 * ＤＢ接続情報を管理します。
 *
 */
public class ConnectionManager implements Constants {
    
    /**
     * バージョン情報を取得します。
     * @return バージョン情報
     */
    public static String getVersion() {
        return "$Revision: 698 $,$Date: 2006-08-09 13:04:31 +0900 (Wed, 09 Aug 2006) $";
    }
    
    /** 設定凍結フラグ */
    private static boolean configured = false;
    /** DataSourceのインスタンス格納Map(コンテナ) */
    private static Map databases = new HashMap();
    
    /** 接続ログ記録用のロガー */
    private static SqlLogger logger = new SqlLogger(Category.getInstance("connectionlog"), 2);
    
    /**
     * インスタンスをつくらせない
     */
    private ConnectionManager() {
    }
    
    /**
     * パッケージ内で使用する設定凍結処理
     */
    protected synchronized static void freeze() {
        // Nothing here clears the flag again, so once DataSourceConfig.freeze has called this,
        // every later putDataSource throws.
        configured = true;
    }
    
    /* ##########################################################################
     * getConnectionメソッド群
     */
    /**
     * デフォルトのDataSourceName("DefaultDataSource")のConnectionを返します。
     *
     * @return  デフォルトデータベースとのコネクションオブジェクト
     * @exception java.sql.SQLException
     *          MapにDefaultDataSourceのキーが無い場合に返されます。
     */
    public static Connection getConnection() throws SQLException {
        Connection conn = null;
        
        try {
            // If DEFAULT_NAME is not registered, ds is null and the dereference below throws
            // NullPointerException, which becomes an SQLException naming the key; a
            // NullPointerException raised inside the pool's own getConnection is reported the same
            // way.
            DataSource ds = (DataSource)ConnectionManager.databases.get(DEFAULT_NAME);
            conn = ds.getConnection();
        } catch (NullPointerException e) {
            throw new SQLException("invalid database name. ["+DEFAULT_NAME+"]");
        }
        
        return conn;
    }
    
    /**
     * 指定したDataSourceName(DefaultDataSourceNameではないもの)のConnectionを返します。
     *
     * @param databaseName DataSourceを識別する名称
     * @return 指定したデータベースとのコネクションオブジェクト
     * @exception java.sql.SQLException
     *          Mapにdatabasename のキーが無い場合に返されます。
     */
    public static Connection getConnection(String databaseName) throws SQLException {
        Connection conn = null;
        
        try {
            // Same lookup as the no-argument form: a name never passed to putDataSource surfaces
            // as an SQLException carrying that name.
            DataSource ds = (DataSource)ConnectionManager.databases.get(databaseName);
            conn = ds.getConnection();
        } catch (NullPointerException e) {
            throw new SQLException("invalid database name. ["+databaseName+"]");
        }
        
        return conn;
    }
    
    /**
     * DataSourceをMapに設定します。
     *
     * @param name DataSourceを識別する名称
     * @param dataSource DataSourceのインスタンス
     * @return 既に登録済みの場合は前回のＤＳが返されます。
     */
    public synchronized static DataSource putDataSource(String name, DataSource dataSource) {
        // Throws IllegalStateException once freeze has run; being synchronized, the check and the
        // put act as one step relative to freeze. A second put under the same name replaces the
        // first and returns it, and the old source is not closed here.
        checkFreezed();
        
        return (DataSource)ConnectionManager.databases.put(name, dataSource);
    }
    
    /**
     * DataSourceをすべて破棄します。
     *
     * @exception java.sql.SQLException DataSourceの破棄に失敗した時にスローします。
     */
    public static void destroy() throws SQLException {
        SQLException sqlException = null;
        
        // Each entry is cast to BasicDataSource; LoggingBasicDataSource qualifies, since
        // DataSourceConfig assigns it to a BasicDataSource variable. Closing continues past
        // failures: each outcome is logged, and only the first SQLException is rethrown after all
        // sources have been tried. The entries stay in the map afterwards.
        Iterator iter = getDataSourceNames().iterator();
        while(iter.hasNext()) {
            String name = (String)iter.next();
            StringBuffer sb = new StringBuffer("DataSource ["+name+"] shutdown ");
            try {
                BasicDataSource ds = (BasicDataSource)ConnectionManager.databases.get(name);
                ds.close();
                sb.append("complete.");
            } catch (SQLException e) {
                sb.append("error.");
                if (sqlException == null) {
                    sqlException = e;
                }
            }
            Logger.info(sb.toString());
        }
        
        if (sqlException != null) {
            throw sqlException;
        }
    }
    
    /**
     * 登録済みのDataSource名の一覧を返します。
     */
    public static Set getDataSourceNames() {
        // Returns the map's live key set view, not a copy: it changes as sources are added, and
        // removing a name through it removes that source from the registry.
        return ConnectionManager.databases.keySet();
    }
    
    /**
     * リクエスト単位で貸出しを記録するConnectionを返します。
     */
    public static Connection getRequestConnection(String databaseName, Page page) throws SQLException {
        Connection conn = null;
        
        try {
            DataSource ds = (DataSource)ConnectionManager.databases.get(databaseName);
            conn = ds.getConnection();
        } catch (NullPointerException e) {
            throw new SQLException("invalid database name. ["+databaseName+"]");
        }
        
        // Request loans are keyed by the current thread's name, so every connection taken on this
        // thread through this method shares one id, and ending them needs that same name passed to
        // closeConnectionById or checkConnectionCloseById.
        String threadid = Thread.currentThread().getName();
        javax.servlet.http.HttpServletRequest httpRequest = page.getHttpRequest();
        // Falls back to N/A when the page has no user info or no user id, so the Hashtable-based
        // rental record never receives a null user name.
        String username = "N/A";
        if (page.getUserInfo() != null && page.getUserInfo().getUserId() != null) {
            username = page.getUserInfo().getUserId();
        }
        
        // Registration happens only after the connection is obtained; regist first purges closed
        // loans, then gives this one the lowest free sequence number under the id.
        ConnectionRentalList.regist(threadid, conn, databaseName, ConnectionRentalList.RENTAL_TYPE_REQUEST, httpRequest.getRequestURI(), httpRequest.getRemoteAddr(), username);
        return conn;
    }
    
    /**
     * セッション単位で貸出しを記録するConnectionを返します。
     */
    public static Connection getSessionConnection(String databaseName, Page page) throws SQLException {
        Connection conn = null;
        try {
            DataSource ds = (DataSource)ConnectionManager.databases.get(databaseName);
            conn = ds.getConnection();
        } catch (NullPointerException e) {
            throw new SQLException("invalid database name. ["+databaseName+"]");
        }
        javax.servlet.http.HttpServletRequest httpRequest = page.getHttpRequest();
        String username = "N/A";
        if (page.getUserInfo() != null && page.getUserInfo().getUserId() != null) {
            username = page.getUserInfo().getUserId();
        }
        // Session loans are keyed by session id; getSession() creates a session when the request
        // has none, so a connection taken here always has an id to be closed under later.
        String sessionid = httpRequest.getSession().getId();
        ConnectionRentalList.regist(sessionid, conn, databaseName, ConnectionRentalList.RENTAL_TYPE_SESSION, httpRequest.getRequestURI(), httpRequest.getRemoteAddr(), username);
        return conn;
    }
    
    /**
     * 接続のクローズを行います。
     */
    public static void closeConnectionById(String id) throws SQLException
    {
        // Ends every loan under id with logging off, so still-open connections are rolled back and
        // closed without a warning.
        closeConnectionById(id, false);
    }
    
    /**
     * セッションもしくはリクエストが切断された時に呼び出されます。
     * すでに接続が閉じられている場合は何もしません。
     */
    public static void checkConnectionCloseById(String id) throws SQLException
    {
        // Same cleanup with logging on: each connection still open at this point is reported with
        // its rental details.
        closeConnectionById(id, true);
    }
    
    /**
     * 貸出しリストの複製を返します。
     */
    public static Map getRentalList()
    {
        // The copy is rebuilt on each call after closed loans are purged, and it leaves out the
        // Connection objects.
        return ConnectionRentalList.getRentalListMap();
    }
    
    /**
     * 全DataSourceの接続状況を返します。
     */
    public static Map getConnectionStatus()
    {
        Map map = new HashMap();
        map.clear();
        
        Iterator itr = ConnectionManager.databases.keySet().iterator();
        while(itr.hasNext())
        {
            Map innermap = new HashMap();
            String key = itr.next().toString();
            if (key == null)
            {
                continue;
            }
            // Every registered source must be a BasicDataSource, or this cast throws
            // ClassCastException.
            BasicDataSource bds = (BasicDataSource)ConnectionManager.databases.get(key);
            innermap.put("ACTIVE", String.valueOf(bds.getNumActive()));
            innermap.put("IDLE", String.valueOf(bds.getNumIdle()));
            // WAIT is the capacity left unused: with maxActive 8, 3 idle and 2 active, WAIT is 8 -
            // 3 - 2 = 3. All counts are stored as strings.
            innermap.put("WAIT", String.valueOf(bds.getMaxActive() - bds.getNumIdle() - bds.getNumActive()));
            map.put(key, innermap);
        }
        
        return map;
    }
    
    /**
     * 指定したDataSourceの接続状況を返します。
     */
    public static Map getConnectionStatus(String databasename)
    {
        Map map = new HashMap();
        map.clear();
        
        // An unregistered name leaves bds null, so the first count call throws
        // NullPointerException rather than SQLException.
        BasicDataSource bds = (BasicDataSource)ConnectionManager.databases.get(databasename);
        map.put("ACTIVE", String.valueOf(bds.getNumActive()));
        map.put("IDLE", String.valueOf(bds.getNumIdle()));
        map.put("WAIT", String.valueOf(bds.getMaxActive() - bds.getNumIdle() - bds.getNumActive()));
        return map;
    }
    
    /**
     * 設定が凍結されている場合は例外をスローします。
     */
    private static void checkFreezed()
    {
        if (configured)
        {
            throw new IllegalStateException("Configuration is frozen.");
        }
    }
    
    /**
     * セッションもしくはリクエストが切断された時に呼び出されます。
     * すでに接続が閉じられている場合は何もしません。
     */
    private static void closeConnectionById(String id, boolean logging) throws SQLException
    {
        // getRentalInfo returns the live inner map of sequence number to rental details, so
        // removals through the iterator below change the shared record directly. An unknown id or
        // an empty record returns at once.
        Map rentalList = ConnectionRentalList.getRentalInfo(id);
        
        if (rentalList == null || rentalList.size() == 0)
        {
            return;
        }
        
        Map paramMap = null;
        SQLException sqlException = null;
        Iterator ksitr = rentalList.keySet().iterator();
        while(ksitr.hasNext())
        {
            String key = (String)ksitr.next();
            if (key == null)
            {
                continue;
            }
            
            paramMap = (Map)rentalList.get(key);
            Connection conn = (Connection)paramMap.get(ConnectionRentalList.KEY_CONNECTION);
            // Rollback comes before close so uncommitted work is discarded. If either call throws,
            // the first exception is rethrown after every connection is closed and the id removed.
            if (conn != null && conn.isClosed() == false)
            {
                try
                {
                    try
                    {
                        conn.rollback();
                    }
                    finally
                    {
                        conn.close();
                    }
                }
                catch (SQLException e)
                {
                    if (sqlException == null)
                    {
                        sqlException = e;
                    }
                }
                
                // When logging, the warning is written after the connection has been closed,
                // whether or not rollback or close succeeded.
                if (logging)
                {
                    
                    StringBuffer logmsg = new StringBuffer();
                    logmsg.append("Connection is not closed.\n");
                    logmsg.append(" -- Connection create info -----------------------------------------\n");
                    logmsg.append("  id          : " + id + "\n");
                    logmsg.append("  seq         : " + key + "\n");
                    logmsg.append("  db name     : " + paramMap.get(ConnectionRentalList.KEY_DATABASENAME) + "\n");
                    logmsg.append("  exp type    : " + paramMap.get(ConnectionRentalList.KEY_EXPIRATION_TYPE) + "\n");
                    logmsg.append("  create time : " + paramMap.get(ConnectionRentalList.KEY_ACQUISITION_TIME) + "\n");
                    logmsg.append("  caller      : " + paramMap.get(ConnectionRentalList.KEY_CALLER) + "\n");
                    logmsg.append("  ip address  : " + paramMap.get(ConnectionRentalList.KEY_REMOTE_ADDR) + "\n");
                    logmsg.append("  login user  : " + paramMap.get(ConnectionRentalList.KEY_USERNAME) + "\n");
                    logmsg.append(" -------------------------------------------------------------------\n");
                    logger.warn(logmsg.toString());
                }
            }
            else
            {
                // Already-closed or missing connections are dropped from the record without a
                // warning, so logging reports only connections the borrower left open.
                ksitr.remove();
            }
        }
        
        // The whole id is removed even if a rollback or close failed, so a failed connection is
        // not tried again on a later call for this id.
        ConnectionRentalList.removeRentalList(id);
        
        if (sqlException != null)
        {
            throw sqlException;
        }
    }
}
