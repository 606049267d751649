// Stand-in for Brigadier's CommandExceptionType: marks the kinds of command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
