// Stand-in for Brigadier's ParseResults: how far a typed line got in the tree, and with what.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    private final S source;
    private final String input;
    private final int cursor;
    private final List<CommandNode<S>> nodes;
    private final Map<String, Object> arguments;
    private final CommandSyntaxException error;

    ParseResults(S source, String input, int cursor, List<CommandNode<S>> nodes, Map<String, Object> arguments,
            CommandSyntaxException error) {
        this.source = source;
        this.input = input;
        this.cursor = cursor;
        this.nodes = List.copyOf(nodes);
        this.arguments = arguments;
        this.error = error;
    }

    // Where parsing stopped: the end of the line, or the start of the word that failed.
    public StringReader getReader() {
        StringReader reader = new StringReader(input);
        reader.setCursor(cursor);
        return reader;
    }

    public List<CommandNode<S>> getNodes() {
        return nodes;
    }

    public CommandContext<S> getContext() {
        return new CommandContext<>(source, input, arguments);
    }

    // The error of the branch that got furthest, or null when the whole line was read.
    public CommandSyntaxException getError() {
        return error;
    }

    S source() {
        return source;
    }

    Map<String, Object> arguments() {
        return arguments;
    }

    Command<S> command() {
        return nodes.isEmpty() ? null : nodes.getLast().getCommand();
    }
}
