/*
 * Fetches one bus salon by id over GraphQL, together with its seat-grid layout and its seat types,
 * and turns the JSON reply into immutable Kotlin data classes. The query object supplies the
 * document text, the operation id, the variables and the request body, which is built by Apollo's
 * OperationRequestBodyComposer. On the way back, parse hands the bytes to
 * SimpleOperationResponseParser, which calls responseFieldMapper; that descends from Data.invoke
 * into BusSalon.invoke, then into Layout.invoke and Seat_type.invoke. Each class reads its fields
 * by index from its own RESPONSE_FIELDS array, and its marshaller writes them back by the same
 * indexes, so array order is what ties reading and writing together.
 */
package com.dalderel.bluebuscustomer.trips.search

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.NodeType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with the same busSalonId are equal, and busSalonId is the only
 * input sent to the server.
 */
data class GetBusSalonQuery(
	val busSalonId: String
) : Query<GetBusSalonQuery.Data, GetBusSalonQuery.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	/**
	 * Data is both the raw and the wrapped result type, so the parsed data is returned as it is.
	 */
	override fun wrapData(data: Data?): Data? = data

	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
			// A new map is built on each call, and its key must match the $busSalonId variable
			// declared in QUERY_DOCUMENT, or the argument will not bind.
			override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
				this["busSalonId"] = this@GetBusSalonQuery.busSalonId
			}

			// The id is written as CustomType.ID to match the ID! type declared for the variable
			// in the query text.
			override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
					writer.writeCustom("busSalonId", CustomType.ID, this@GetBusSalonQuery.busSalonId)
				}
		}

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
			Data.invoke(responseReader)
		}

	/**
	 * Main parsing path; the other parse overloads all end here.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * The ByteString is copied into an okio Buffer so that it goes through the same BufferedSource
	 * path.
	 */
	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * Without adapters given, ScalarTypeAdapters.DEFAULT is used to convert custom scalars such as
	 * ID.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * With autoPersistQueries false and withQueryDocument true, the body carries the full query
	 * text.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
			OperationRequestBodyComposer.compose(
				operation = this,
				autoPersistQueries = false,
				withQueryDocument = true,
				scalarTypeAdapters = scalarTypeAdapters
			)

	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
		)

	/**
	 * Lets the caller choose whether the query is persisted and whether the document text goes
	 * into the body.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString = OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = autoPersistQueries,
			withQueryDocument = withQueryDocument,
			scalarTypeAdapters = scalarTypeAdapters
		)

	/**
	 * busSalon is nullable because its response field is declared optional, so a null from the
	 * server gives Data(null) instead of an error.
	 */
	data class Data(
		val busSalon: BusSalon?
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
				writer.writeObject(RESPONSE_FIELDS[0], busSalon?.marshaller())
			}

		companion object {
			/**
			 * The "id" argument is a Variable reference to busSalonId, so its value is taken from
			 * the query's variables when the request is sent.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject(
					responseName = "busSalon",
					fieldName = "busSalon",
					arguments = mapOf<String, Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to
					    "busSalonId")),
					optional = true,
					conditions = null
				)
			)

			/**
			 * readObject calls BusSalon.invoke only when the field holds an object.
			 */
			operator fun invoke(reader: ResponseReader): GetBusSalonQuery.Data {
				val busSalon = reader.readObject<BusSalon>(RESPONSE_FIELDS[0]) { reader ->
						BusSalon.invoke(reader)
					}
				return Data(busSalon)
			}

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
					Data.invoke(responseReader)
				}
		}
	}

	/**
	 * layout is a list of rows, and each row is a list of Layout nodes.
	 */
	data class BusSalon(
		val __typename: String = "BusSalon",
		val id: String,
		val name: String,
		val layout: List<List<Layout>>,
		val seat_types: List<Seat_type>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// The cast is needed because writeCustom takes a CustomTypeField, so index 1 must
				// stay a forCustomType entry.
				writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
				writer.writeString(RESPONSE_FIELDS[2], name)
				// Writes layout as nested lists: each outer item is a row list, and each node in a
				// row is written with its own marshaller.
				writer.writeList(RESPONSE_FIELDS[3], layout) { value, listItemWriter ->
					value?.forEach { value_ ->
						listItemWriter.writeList(value_) { value_, listItemWriter ->
							value_?.forEach { value_ ->
								listItemWriter.writeObject(value_.marshaller())
							}
						}
					}
				}
				writer.writeList(RESPONSE_FIELDS[4], seat_types) { value, listItemWriter ->
					value?.forEach { value_ ->
						listItemWriter.writeObject(value_.marshaller())
					}
				}
			}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString(
					responseName = "__typename",
					fieldName = "__typename",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forCustomType(
					responseName = "id",
					fieldName = "id",
					arguments = null,
					optional = false,
					scalarType = CustomType.ID,
					conditions = null
				),
				ResponseField.forString(
					responseName = "name",
					fieldName = "name",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forList(
					responseName = "layout",
					fieldName = "layout",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forList(
					responseName = "seat_types",
					fieldName = "seat_types",
					arguments = null,
					optional = false,
					conditions = null
				)
			)

			/**
			 * Every field here is required: a null for any of them makes !! throw, and that
			 * failure ends the whole parse.
			 */
			operator fun invoke(reader: ResponseReader): GetBusSalonQuery.BusSalon {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val name = reader.readString(RESPONSE_FIELDS[2])!!
				// The inner readList gives List<Layout?>, and map { it!! } turns it into
				// List<Layout>; the outer list is handled the same way. For example, [[a, b], [c]]
				// becomes two rows holding two nodes and one node.
				val layout = reader.readList<List<Layout>>(RESPONSE_FIELDS[3]) { reader ->
						reader.readList { reader ->
							reader.readObject<Layout> { reader ->
								Layout.invoke(reader)
							}
						}.map { it!! }
					}!!.map { it!! }
				// A null seat_types list, or a null entry inside it, throws here as well.
				val seat_types = reader.readList(RESPONSE_FIELDS[4]) { reader ->
						reader.readObject<Seat_type> { reader ->
							Seat_type.invoke(reader)
						}
					}!!.map { it!! }
				return BusSalon(
					__typename = __typename,
					id = id,
					name = name,
					layout = layout,
					seat_types = seat_types
				)
			}

			fun Mapper(): ResponseFieldMapper<BusSalon> = ResponseFieldMapper.invoke { responseReader ->
					BusSalon.invoke(responseReader)
				}
		}
	}

	/**
	 * rows and cols are single counts for a seat type, unlike the lists of the same names in
	 * Layout.
	 */
	data class Seat_type(
		val __typename: String = "SeatType",
		val id: String,
		val name_en: String,
		val name_ar: String,
		val rows: Int,
		val cols: Int
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
				writer.writeString(RESPONSE_FIELDS[2], name_en)
				writer.writeString(RESPONSE_FIELDS[3], name_ar)
				writer.writeInt(RESPONSE_FIELDS[4], rows)
				writer.writeInt(RESPONSE_FIELDS[5], cols)
			}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString(
					responseName = "__typename",
					fieldName = "__typename",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forCustomType(
					responseName = "id",
					fieldName = "id",
					arguments = null,
					optional = false,
					scalarType = CustomType.ID,
					conditions = null
				),
				ResponseField.forString(
					responseName = "name_en",
					fieldName = "name_en",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forString(
					responseName = "name_ar",
					fieldName = "name_ar",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forInt(
					responseName = "rows",
					fieldName = "rows",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forInt(
					responseName = "cols",
					fieldName = "cols",
					arguments = null,
					optional = false,
					conditions = null
				)
			)

			/**
			 * Fields are read by index, in the same order they are declared in RESPONSE_FIELDS.
			 */
			operator fun invoke(reader: ResponseReader): GetBusSalonQuery.Seat_type {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val name_en = reader.readString(RESPONSE_FIELDS[2])!!
				val name_ar = reader.readString(RESPONSE_FIELDS[3])!!
				val rows = reader.readInt(RESPONSE_FIELDS[4])!!
				val cols = reader.readInt(RESPONSE_FIELDS[5])!!
				return Seat_type(
					__typename = __typename,
					id = id,
					name_en = name_en,
					name_ar = name_ar,
					rows = rows,
					cols = cols
				)
			}

			fun Mapper(): ResponseFieldMapper<Seat_type> = ResponseFieldMapper.invoke { responseReader ->
					Seat_type.invoke(responseReader)
				}
		}
	}

	/**
	 * seat_type_id and numbering are nullable because their response fields are declared optional.
	 */
	data class Layout(
		val __typename: String = "Node",
		val key: Int,
		val rows: List<Int>,
		val cols: List<Int>,
		val type: NodeType,
		val seat_type_id: String?,
		val numbering: String?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeInt(RESPONSE_FIELDS[1], key)
				writer.writeList(RESPONSE_FIELDS[2], rows) { value, listItemWriter ->
					value?.forEach { value_ ->
						listItemWriter.writeInt(value_)
					}
				}
				writer.writeList(RESPONSE_FIELDS[3], cols) { value, listItemWriter ->
					value?.forEach { value_ ->
						listItemWriter.writeInt(value_)
					}
				}
				// The enum is written as its rawValue string, which is the form that invoke reads
				// back.
				writer.writeString(RESPONSE_FIELDS[4], type.rawValue)
				// A null seat_type_id is passed to writeCustom unchanged.
				writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, seat_type_id)
				writer.writeString(RESPONSE_FIELDS[6], numbering)
			}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString(
					responseName = "__typename",
					fieldName = "__typename",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forInt(
					responseName = "key",
					fieldName = "key",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forList(
					responseName = "rows",
					fieldName = "rows",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forList(
					responseName = "cols",
					fieldName = "cols",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forEnum(
					responseName = "type",
					fieldName = "type",
					arguments = null,
					optional = false,
					conditions = null
				),
				ResponseField.forCustomType(
					responseName = "seat_type_id",
					fieldName = "seat_type_id",
					arguments = null,
					optional = true,
					scalarType = CustomType.ID,
					conditions = null
				),
				ResponseField.forString(
					responseName = "numbering",
					fieldName = "numbering",
					arguments = null,
					optional = true,
					conditions = null
				)
			)

			/**
			 * key, rows, cols and type are required and checked with !!; seat_type_id and
			 * numbering may be null.
			 */
			operator fun invoke(reader: ResponseReader): GetBusSalonQuery.Layout {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val key = reader.readInt(RESPONSE_FIELDS[1])!!
				// Each list item is read as a nullable Int, and map { it!! } turns the result into
				// List<Int>.
				val rows = reader.readList(RESPONSE_FIELDS[2]) { reader ->
						reader.readInt()
					}!!.map { it!! }
				val cols = reader.readList(RESPONSE_FIELDS[3]) { reader ->
						reader.readInt()
					}!!.map { it!! }
				// type is read as a plain string and becomes a NodeType through
				// NodeType.safeValueOf when the Layout is built.
				val type = reader.readString(RESPONSE_FIELDS[4])!!
				val seat_type_id = reader.readCustomType<String>(RESPONSE_FIELDS[5] as
				    ResponseField.CustomTypeField)
				val numbering = reader.readString(RESPONSE_FIELDS[6])
				return Layout(
					__typename = __typename,
					key = key,
					rows = rows,
					cols = cols,
					type = NodeType.safeValueOf(type),
					seat_type_id = seat_type_id,
					numbering = numbering
				)
			}

			fun Mapper(): ResponseFieldMapper<Layout> = ResponseFieldMapper.invoke { reader ->
					Layout.invoke(reader)
				}
		}
	}

	companion object {
		/**
		 * Returned by operationId(); it identifies this operation as a fixed string.
		 */
		const val OPERATION_ID: String =
				"8be2800b699a55f529eb2e5114875b1782a841d40ae9d0488c58c66661452bf0"

		/**
		 * The document is minified once, when the class is initialized. ${'$'} puts a literal
		 * dollar sign into the raw string, because a bare $ would start a Kotlin template. Each
		 * selected field must match a responseName in the matching RESPONSE_FIELDS array.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"""
			query getBusSalon(${'$'}busSalonId: ID!) {
			  busSalon(id: ${'$'}busSalonId) {
			    __typename
			    id
			    name
			    layout {
			      __typename
			      key
			      rows
			      cols
			      type
			      seat_type_id
			      numbering
			    }
			    seat_types {
			      __typename
			      id
			      name_en
			      name_ar
			      rows
			      cols
			    }
			  }
			}
			""".trimIndent()
		)

		/**
		 * The name returned here, getBusSalon, matches the operation name written in
		 * QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "getBusSalon"
		}
	}
}
