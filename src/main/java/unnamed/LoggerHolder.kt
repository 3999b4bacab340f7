/*
 * Holds one Logger2 instance, which DispatchLambda creates for kind 3.
 */
package unnamed

import diagnostics.Logger2

class LoggerHolder(val logger: Logger2)
