/*
 * An empty interface that Registry implements and InstanceFactory receives when it builds
 * instances.
 */
package injection;

public interface Container {
}
