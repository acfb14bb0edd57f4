/*
 * An empty settings type that is passed through to storage constructors and kept on them
 * unchanged.
 */
package config;

public class StorageConfig {
}
