package io.anyline2.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SchemaLocation;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;

import java.io.File;
import java.util.Set;

/**
 * Validates a JSON document against a schema file of the SDK's schema directory.
 */
public class JsonValidator {

  /**
   * Outcome of a validation. error is empty on success; otherwise it holds the messages, one per
   * line.
   */
  public static final class Result {
    private final boolean success;
    private final String error;

    Result(boolean success, String error) {
      this.success = success;
      this.error = error;
    }

    public boolean getSuccess() {
      return success;
    }

    public String getError() {
      return error;
    }
  }

  /**
   * Never throws. A missing schema, unparsable JSON or a schema that fails to load all come back
   * as a failed Result.
   */
  public static Result validate(String json, String schemaDir, String schemaFileName) {
    final File schemaFile = new File(schemaDir, schemaFileName);
    // Checked first so the error names the path that is missing.
    if (!schemaFile.isFile()) {
      return new Result(false, "Schema not found: " + schemaFile.getPath());
    }
    try {
      final JsonNode document = new ObjectMapper().readTree(json);
      // The schema is read under draft 7 rules from the file's URI.
      final JsonSchema schema = JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V7)
          .getSchema(SchemaLocation.of(schemaFile.toURI().toString()));
      final Set<ValidationMessage> messages = schema.validate(document);
      if (messages.isEmpty()) {
        return new Result(true, "");
      }
      final StringBuilder error = new StringBuilder();
      for (ValidationMessage message : messages) {
        // Newline only between messages, none at the end.
        if (error.length() > 0) {
          error.append("\n");
        }
        error.append(message.getMessage());
      }
      return new Result(false, error.toString());
    } catch (Exception e) {
      // String.valueOf turns a null message into "null" rather than a null error.
      return new Result(false, String.valueOf(e.getMessage()));
    }
  }
}
