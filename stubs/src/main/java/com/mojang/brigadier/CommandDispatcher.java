// Stand-in for Brigadier's CommandDispatcher: parses a typed line against the registered tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Brigadier returns the node it just built even when addChild merged it into a literal already
     * registered; here the node that is actually in the tree is returned.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // A literal already registered absorbs the new one; hand back the node that is in the tree.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public ParseResults<S> parse(String input, S source) {
        return parseChildren(root, new StringReader(input), source, List.of(), Map.of());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * The last node's command runs once with a single context. Brigadier can also apply redirect
     * modifiers and forks here.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) {
            throw parse.getError();
        }
        if (parse.command() == null) {
            throw error("Unknown or incomplete command: '" + parse.getReader().getString() + "'");
        }
        return parse.command().run(parse.getContext());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int start = input.lastIndexOf(' ') + 1;
        // The word being typed is offered by the children of the node that the words before it reach.
        ParseResults<S> before = start == 0 ? null : parse(input.substring(0, start - 1), parse.source());
        List<String> found = new ArrayList<>();
        if (before == null || before.getError() == null) {
            CommandNode<S> parent = before == null ? root : target(before.getNodes().getLast());
            CommandContext<S> context = new CommandContext<>(parse.source(), input, before == null ? Map.of() : before.arguments());
            for (CommandNode<S> child : parent.getChildren()) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                Suggestions offered = builder.build();
                if (!child.canUse(parse.source())) {
                    continue;
                } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                    try {
                        offered = argument.getCustomSuggestions().getSuggestions(context, builder).join();
                    } catch (CommandSyntaxException e) {
                        // A provider that fails offers nothing.
                    }
                } else if (child instanceof LiteralCommandNode
                        && child.getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                    offered = builder.suggest(child.getName()).build();
                }
                offered.getList().forEach(suggestion -> found.add(suggestion.getText()));
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(
            found.stream().distinct().sorted(String.CASE_INSENSITIVE_ORDER).map(Suggestion::new).toList()));
    }

    // Tries the children of node on the word at the reader's cursor and keeps the best branch.
    private ParseResults<S> parseChildren(CommandNode<S> node, StringReader reader, S source,
            List<CommandNode<S>> nodes, Map<String, Object> arguments) {
        String input = reader.getString();
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", 2)[0];
        ParseResults<S> best = null;
        for (CommandNode<S> child : candidates(node, word, source)) {
            reader.setCursor(start);
            Map<String, Object> values = new LinkedHashMap<>(arguments);
            ParseResults<S> result;
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    values.put(child.getName(), argument.getType().parse(reader));
                } else {
                    reader.setCursor(start + word.length());
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Trailing data after argument: '" + reader.getRemaining().split(" ", 2)[0] + "'");
                }
                List<CommandNode<S>> path = new ArrayList<>(nodes);
                path.add(child);
                if (reader.canRead()) {
                    reader.skip();
                    result = parseChildren(target(child), reader, source, path, values);
                } else {
                    result = new ParseResults<>(source, input, reader.getCursor(), path, values, null);
                }
            } catch (CommandSyntaxException e) {
                result = new ParseResults<>(source, input, start, nodes, arguments, e);
            }
            if (best == null || rank(result) > rank(best)
                    || rank(best) == 0 && result.getReader().getCursor() > best.getReader().getCursor()) {
                best = result;
            }
        }
        if (best == null) {
            String message = node == root ? "Unknown command: '" : "Incorrect argument for command: '";
            best = new ParseResults<>(source, input, start, nodes, arguments, error(message + word + "'"));
        }
        return best;
    }

    // A literal equal to the word is tried alone, otherwise every argument child is. Hidden children don't count.
    private List<CommandNode<S>> candidates(CommandNode<S> node, String word, S source) {
        List<CommandNode<S>> found = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (word.isEmpty() || !child.canUse(source)) {
                continue;
            } else if (child instanceof LiteralCommandNode && child.getName().equals(word)) {
                return List.of(child);
            } else if (child instanceof ArgumentCommandNode) {
                found.add(child);
            }
        }
        return found;
    }

    // A redirect carries on with the target's children, keeping the arguments read so far.
    private CommandNode<S> target(CommandNode<S> node) {
        return node.getRedirect() != null ? node.getRedirect() : node;
    }

    // Whole line read and runnable, whole line read, or failed.
    private int rank(ParseResults<S> result) {
        return result.getError() != null ? 0 : result.command() != null ? 2 : 1;
    }

    private static CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(() -> message).create();
    }
}
