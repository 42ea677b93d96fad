/*
 * Records which pooled connections are on loan, in a static two-level Hashtable: the outer key is
 * a request thread name or session id, the inner key is a per-id sequence number as a string, and
 * each value maps the connection and where, when and by whom it was taken. ConnectionManager adds
 * loans through regist and ends them through getRentalInfo and removeRentalList. cleanMap drops
 * closed connections and emptied ids before each registration and each snapshot. The static
 * methods that touch the map are synchronized on the class, and getRentalListMap hands out a deep
 * copy without the Connection objects.
 */
package jp.co.meltenor.bluedog.sql;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * 貸出しリストを管理します。
 *
 */
public class ConnectionRentalList {
    
    /**
     * バージョン情報を取得します。
     * @return バージョン情報
     */
    public static String getVersion() {
        return "$Revision: 3724 $,$Date: 2005-12-21 10:10:34 +0900 (Wed, 21 Dec 2005) $";
    }
    
    /** セッションスコープ */
    public static final String RENTAL_TYPE_SESSION = "SESSION";
    
    /** リクエストスコープ */
    public static final String RENTAL_TYPE_REQUEST = "REQUEST";
    
    /** ID */
    public static final String KEY_ID = "KEY_ID";
    /** コネクションオブジェクト */
    public static final String KEY_CONNECTION = "KEY_CONNECTION";
    /** 接続しているデータベース名 */
    public static final String KEY_DATABASENAME = "KEY_DATABASENAME";
    /** コネクションの貸出有効範囲タイプ(セッション or リクエスト) */
    public static final String KEY_EXPIRATION_TYPE = "KEY_EXPIRATION_TYPE";
    /** コネクションの取得時刻 */
    public static final String KEY_ACQUISITION_TIME = "KEY_ACQUISITION_TIME";
    /** コネクション取得元 */
    public static final String KEY_CALLER = "KEY_CALLER";
    /** 接続IPアドレス */
    public static final String KEY_REMOTE_ADDR = "KEY_REMOTE_ADDR";
    /** ログインユーザ */
    public static final String KEY_USERNAME = "KEY_USERNAME";
    
    /**
     * Rental(貸出し)リスト
     * rentalListMap
     *        \_ idxKey
     *                  \_ rentalListIdx
     */
    private static Map rentalListMap = new Hashtable();
    
    /**
     * インスタンスをつくらせない
     */
    private ConnectionRentalList() {
        // The map is static, so clearing it here would empty the loan records of the whole class,
        // not of one instance.
        rentalListMap.clear();
    }
    
    protected synchronized static int regist(String id, Connection conn, String databaseName, String type, String caller, String remoteAddr, String loginusername) {
        // Purging first lets the sequence numbers of closed loans be reused and removes ids whose
        // loans are all closed.
        cleanMap();
        Map rentalList = (Map)rentalListMap.get(id);
        if (rentalList == null) {
            rentalList = new Hashtable();
            rentalList.clear();
            rentalListMap.put(id, rentalList);
        }
        // Searches for the lowest unused sequence number: with "0" and "2" present, "0" is taken,
        // "1" is free, so 1 is stored and returned.
        int maplistkey = 0;
        
        // 未使用の連番を探す
        while (rentalList.get(String.valueOf(maplistkey)) != null) {
            maplistkey++;
        }
        
        Map paramMap = new Hashtable();
        paramMap.clear();
        // Hashtable rejects null values, so a null connection, database name, type, caller, remote
        // address or user name makes put throw NullPointerException.
        paramMap.put(KEY_CONNECTION, conn);
        paramMap.put(KEY_DATABASENAME, databaseName);
        paramMap.put(KEY_EXPIRATION_TYPE, type);
        paramMap.put(KEY_ACQUISITION_TIME, new Date());
        paramMap.put(KEY_REMOTE_ADDR, remoteAddr);
        paramMap.put(KEY_CALLER, caller);
        paramMap.put(KEY_USERNAME, loginusername);
        
        rentalList.put(String.valueOf(maplistkey), paramMap);
        
        return maplistkey;
    }
    
    protected synchronized static void removeRentalList(String id) {
        rentalListMap.remove(id);
    }
    
    protected synchronized static Map getRentalInfo(String id) {
        // Returns the live inner map, not a copy, so changes made by the caller alter the stored
        // record.
        return (Map)rentalListMap.get(id);
    }
    
    protected synchronized static Map getRentalListMap() {
        // Purges first, so the snapshot lists only connections still open at that moment or whose
        // state could not be read.
        cleanMap();
        Map cloneMap = new Hashtable();
        Map cloneMap2 = null, cloneMap3 = null;
        
        Iterator itr1 = rentalListMap.keySet().iterator();
        Iterator itr2 = null;
        Map map2 = null;
        Map map3 = null;
        String key1 = null;
        String key2 = null;
        Connection connection = null;
        
        while (itr1.hasNext()) {
            key1 = itr1.next().toString();
            if (key1 == null) {
                continue;
            }
            map2 = ((Map)rentalListMap.get(key1));
            itr2 = map2.keySet().iterator();
            
            cloneMap2 = new Hashtable();
            while (itr2.hasNext()) {
                key2 = itr2.next().toString();
                if (key2 == null) {
                    continue;
                }
                map3 = ((Map)map2.get(key2));
                
                // Each level gets a new Hashtable and KEY_CONNECTION is left out, so nothing in
                // the copy reaches a live connection; the field values themselves, such as the
                // Date, are shared with the record.
                cloneMap3 = new Hashtable();
                cloneMap3.put(ConnectionRentalList.KEY_DATABASENAME, map3.get(ConnectionRentalList.KEY_DATABASENAME));
                cloneMap3.put(ConnectionRentalList.KEY_EXPIRATION_TYPE, map3.get(ConnectionRentalList.KEY_EXPIRATION_TYPE));
                cloneMap3.put(ConnectionRentalList.KEY_ACQUISITION_TIME, map3.get(ConnectionRentalList.KEY_ACQUISITION_TIME));
                cloneMap3.put(ConnectionRentalList.KEY_REMOTE_ADDR, map3.get(ConnectionRentalList.KEY_REMOTE_ADDR));
                cloneMap3.put(ConnectionRentalList.KEY_CALLER, map3.get(ConnectionRentalList.KEY_CALLER));
                cloneMap3.put(ConnectionRentalList.KEY_USERNAME, map3.get(ConnectionRentalList.KEY_USERNAME));
                cloneMap2.put(key2, cloneMap3);
            }
            cloneMap.put(key1, cloneMap2);
        }
        
        return cloneMap;
    }
    
    
    /**
     * Walks every id and sequence entry, removing loans whose connection is missing or reports
     * isClosed, then removes ids left with no loans. Removal goes through the iterators, which is
     * what lets the maps be changed during the walk.
     */
    protected synchronized static void cleanMap() {
        
        Iterator itr1 = rentalListMap.keySet().iterator();
        Iterator itr2 = null;
        Map map2 = null;
        Map map3 = null;
        String key1 = null;
        String key2 = null;
        Connection connection = null;
        
        while (itr1.hasNext()) {
            key1 = itr1.next().toString();
            if (key1 == null) {
                continue;
            }
            map2 = ((Map)rentalListMap.get(key1));
            itr2 = map2.keySet().iterator();
            
            while (itr2.hasNext()) {
                key2 = itr2.next().toString();
                if (key2 == null) {
                    continue;
                }
                map3 = ((Map)map2.get(key2));
                connection = (Connection)map3.get(ConnectionRentalList.KEY_CONNECTION);
                if (connection == null) {
                    itr2.remove();
                } else {
                    try
                    {
                        if (connection.isClosed()) {
                            itr2.remove();
                        }
                    }
                    catch (Exception ex)
                    {
                        // If isClosed throws, the stack trace is printed and the entry is kept, so
                        // it is checked again on the next purge.
                        ex.printStackTrace();
                    }
                }
            }
            if (map2.size() == 0) {
                itr1.remove();
            }
        }
    }
}
