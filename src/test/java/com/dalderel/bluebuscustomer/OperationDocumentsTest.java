package com.dalderel.bluebuscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Operation;

import graphql.language.Document;
import graphql.parser.Parser;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.UnExecutableSchemaGenerator;
import graphql.validation.ValidationError;
import graphql.validation.Validator;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/** Every operation document the app's Apollo classes send is valid against the stand-in's schema. */
public class OperationDocumentsTest {

    /**
     * Slash-separated so it resolves as a directory under target/classes.
     */
    private static final String PACKAGE = "com/dalderel/bluebuscustomer";

    @Test
    public void everyOperationDocumentValidatesAgainstTheSchema() throws Exception {
        // A schema with no data fetchers is enough here, since documents are only validated and
        // never executed.
        GraphQLSchema schema = UnExecutableSchemaGenerator.makeUnExecutableSchema(new SchemaParser().parse(
                new File("stubs/graphql-server/src/main/resources/schema.graphqls")));

        List<String> faults = new ArrayList<>();
        List<Class<?>> operations = operationClasses();
        for (Class<?> operation : operations) {
            // getDeclaredField throws NoSuchFieldException for a class without this field, which
            // fails the test.
            Field field = operation.getDeclaredField("QUERY_DOCUMENT");
            field.setAccessible(true);
            // get(null) reads the static field, so no instance of the operation is needed.
            Document document = Parser.parse((String) field.get(null));
            for (ValidationError error : new Validator().validateDocument(schema, document, Locale.ENGLISH)) {
                faults.add(operation.getSimpleName() + ": " + error.getMessage());
            }
        }

        assertTrue("operations found: " + operations.size(), operations.size() >= 46);
        assertEquals("", String.join("\n", faults));
    }

    private static List<Class<?>> operationClasses() throws Exception {
        Path root = Paths.get("target/classes");
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(PACKAGE))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                // Skips non-class files, and nested classes, whose names contain "$".
                if (!name.endsWith(".class") || name.contains("$")) continue;
                // Turns com/dalderel/bluebuscustomer/X.class into com.dalderel.bluebuscustomer.X;
                // initialize=false keeps static initializers from running.
                Class<?> type = Class.forName(name.replace(File.separatorChar, '.').replace(".class", ""), false,
                        OperationDocumentsTest.class.getClassLoader());
                if (Operation.class.isAssignableFrom(type) && !type.isInterface()
                        && !Modifier.isAbstract(type.getModifiers())) {
                    found.add(type);
                }
            }
        }
        return found;
    }
}
